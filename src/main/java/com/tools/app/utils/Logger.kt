package com.tools.app.utils

import android.util.Log

/**
 * The app's log: every level goes to logcat under one tag.
 */
object Logger {
    private const val TAG = "OcrApp"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun error(msg: String) = e(msg)

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun debug(msg: String) = d(msg)

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun log(msg: String) = d(msg)

    fun log(msg: String, obj: Any?) = d("$msg $obj")
}
