package com.tools.app.common

import android.content.Context
import com.tools.app.db.Document
import java.io.File

/**
 * Frees what the app stores: the capture folder once a document is saved, everything at logout.
 */
object CacheCleaner {
    /** Bytes in [file], or in the whole tree when it is a folder. */
    fun fileSize(file: File): Long = file.walk().filter { it.isFile }.sumOf { it.length() }

    /** Deletes the shots and picks left in "capture": [doc]'s own images were moved out on save. */
    fun clean(doc: Document) {
        ImageUtils.folder(com.tools.app.AppContextHolder.appContext, "capture").listFiles()
            ?.filter { it.path !in doc.imgPath }
            ?.forEach { it.deleteRecursively() }
    }

    /** Deletes the app's cache and every folder ImageUtils keeps. */
    fun clearCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        listOf("capture", "documents", "images", "export").forEach {
            File(context.filesDir, it).deleteRecursively()
        }
    }
}
