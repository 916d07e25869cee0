/*
 * Reports success synchronously as soon as images arrive, with no request made. The inflated list
 * view is never kept, so bindViews and exportPdf have nothing to act on.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding

/**
 * 不做识别的 Module。
 * 继承 [OcrModule] 复用全套基础设施。
 * 直接以 [text] 作为结果展示。
 */
class ManualTextModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Public and mutable; savedContent and recognizedLines read it on each access, so a change
     * made after showImages still shows up.
     */
    var text: String = ""

    override fun showImages(image: ArrayList<String>) {
        images = image
        bindListeners()
        listener?.onResult(true)
    }

    override fun createImageView(): View {
        val binding = LayoutOcrTextResultContentBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        return binding.root
    }

    override fun createTextView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        listenerBinding = binding
        return binding.root
    }

    override fun createControlsView(): View {
        val binding = inflateBinding()
        setHeaderBinding(binding)
        return binding.root
    }

    override fun bindViews() {
    }

    override fun exportPdf() {
    }

    override val savedContent: String get() {
        // The saved content and the only recognized line are both the raw text, unchanged.
        return text
    }

    override val recognizedLines: List<String> get() {
        // An empty text still gives a list of one empty string, not an empty list.
        return listOf(text)
    }
}
