/*
 * Runs animal recognition on a picked image and shows the returned items in a list. showImages
 * stores the image paths and starts a coroutine that posts the first image to the recognition API
 * on AppUtils and keeps the parsed list in result. Back on the main thread, the coroutine binds
 * the footer listeners and reports success or failure to listener. bindViews fills the list from
 * result, or from the saved document's JSON when one exists, while savedContent and
 * recognizedLines turn the same result into JSON and tab-separated text.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.GeneralItem
import com.google.gson.Gson
import com.tools.app.common.AppUtils
import com.tools.app.common.ListTypeImpl
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.ImageRecogResultAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageAnimalModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var headerBinding: HeaderBinding? = null
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    private var result: List<GeneralItem>? = null

    override fun createControlsView(): View {
        val view = HeaderBinding.inflate(LayoutInflater.from(context), null, false)
        headerBinding = view
        return view.root
    }

    override fun createImageView(): View {
        val view = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        contentBinding = view
        return view.root
    }

    override fun createTextView(): View {
        val view = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // The split and translate actions are hidden, and the footer is kept in the inherited
        // listenerBinding.
        view.actionSplit.visibility = View.GONE
        view.actionTranslate.visibility = View.GONE
        listenerBinding = view
        return view.root
    }

    override fun showImages(images: ArrayList<String>) {
        // This must be set before startRecognition, because the coroutine body reads the images
        // field.
        this.images = images
        startRecognition()
    }

    /**
     * Builds a suspend lambda and starts it at once with a hand-written continuation; the caller
     * gets nothing back, and the outcome reaches only listener.
     */
    private fun startRecognition() = suspend request@{
        if (images == null) return@request false
        // Only the first image is sent. An empty list throws here, which fails the coroutine, and
        // onFailure below reports false.
        val image = images!![0]
        val params = "baike_num=1&&image=${AppUtils.encodeImageParam(image)}"
        val body = params.toRequestBody()
        val call = AppUtils.baiduApi.recognizeAnimal(body)
        result = call.await()
        result != null
    }.startCoroutine(object : Continuation<Boolean> {
        // Here result is the coroutine's Result, which shadows the field of the same name; true
        // means a non-null list was stored.
        override fun resumeWith(result: Result<Boolean>) {
            result.onSuccess {
                if (it) bindListeners()
                listener?.onResult(it)
            }.onFailure { listener?.onResult(false) }
        }

        override val context: CoroutineContext
            get() = Dispatchers.Main
    })

    override fun exportPdf() {
        contentBinding?.let {
            exportViewAsPdf(it.recyclerView)
        }
    }

    override fun bindViews() {
        if (hasDocument)
            result = Gson().fromJson(document?.content, ListTypeImpl(GeneralItem::class.java))
        // With neither a document nor a finished recognition, the list view is left unbound.
        val answer = result ?: return
        contentBinding?.let {
            val adapter = ImageRecogResultAdapter()
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
            adapter.setItems(answer)
        }
    }

    override val savedContent: String get() {
        return Gson().toJson(result)
    }

    override val recognizedLines: List<String> get() {
        val lines = arrayListOf<String>()
        result?.forEach {
            // A null info prints as text: words "cat", probability 0.9 and no info give
            // "cat\t0.9\tnull\n".
            lines.add("${it.words}\t${it.probability}\t${it.info?.text}\n")
        }
        return lines
    }
}
