package com.tools.app.common

import android.graphics.Bitmap
import jp.wasabeef.glide.transformations.internal.FastBlur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Page bitmaps for the edit screens: the blurred paywall preview and the size sent on. */
class BitmapLoader {

    /** The image at [path], small and blurred; null when it cannot be read. */
    suspend fun loadBitmap(path: String): Bitmap? = withContext(Dispatchers.IO) {
        ImageUtils.decodeFileScaled(path, 480)?.let { FastBlur.blur(it, 25, false) }
    }

    /** [bitmap] scaled down so its longer side is at most 2048 pixels. */
    fun compress(bitmap: Bitmap): Bitmap {
        val scale = 2048f / maxOf(bitmap.width, bitmap.height)
        if (scale >= 1) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }
}
