package com.tools.app

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The application context for code that has no context of its own, and a handler on the main
 * looper.
 */
object AppContextHolder {
    lateinit var appContext: Context
        private set

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun attach(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun handler(): Handler = mainHandler
}
