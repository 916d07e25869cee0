package com.tools.app.common

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.tools.app.utils.Logger

object ImageSaver {
    /** Saves [bm] as a JPEG named [filename] in the gallery; null when the gallery refuses it. */
    fun save(bm: Bitmap, context: Context, filename: String, quality: Int): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            resolver.openOutputStream(uri)!!.use { bm.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            uri
        } catch (e: Exception) {
            Logger.e("save image failed: $e")
            resolver.delete(uri, null, null)
            null
        }
    }
}
