/*
 * Forwards every ModuleListener event to the matching optional lambda in a CallbackBuilder, so
 * callers set only the callbacks they need. An event whose lambda is null is silently dropped.
 */
package com.tools.app.factory

import java.io.File

/**
 * 适配器类，将 CallbackBuilder 转换为 ModuleListener
 */
class ModuleCallbackAdapter(private val callbacks: OcrModule.CallbackBuilder) : OcrModule.ModuleListener {
    override fun onResult(result: Boolean) {
        callbacks.onResult?.invoke(result)
    }

    override fun onFileReady(f: File) {
        callbacks.onFileReady?.invoke(f)
    }

    override fun onFileExported(f: File) {
        callbacks.onFileExported?.invoke(f)
    }

    override fun onShowChanged(show: Boolean) {
        callbacks.onShowChanged?.invoke(show)
    }

    override fun onProgress(current: Int, total: Int, percentage: Float) {
        callbacks.onProgress?.invoke(current, total, percentage)
    }
}
