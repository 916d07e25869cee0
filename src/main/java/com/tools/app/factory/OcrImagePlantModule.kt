/*
 * Sends the first chosen image to a plant recognition call on AppUtils.baiduApi and keeps the
 * returned GeneralItem list in results. That list is then offered as tab-separated lines, as Gson
 * JSON and as a RecyclerView. showImages stores the paths and starts a main-dispatched coroutine;
 * when requestRecognition returns true, bindListeners runs before the listener hears the outcome.
 * bindViews reloads results from a saved document's JSON when there is one, and fills the list
 * only once createImageView has set listBinding.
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

class OcrImagePlantModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var headerBinding: HeaderBinding? = null
    private var listBinding: LayoutOcrTextResultContentBinding? = null
    private var results: List<GeneralItem>? = null


    /**
     * Only the first path is sent. A null images returns false with no request, while an empty
     * list throws at imgs[0] and reaches the listener as false through resumeWith.
     */
    private suspend fun requestRecognition(): Boolean {
        val imgs = images ?: return false

        val img = AppUtils.encodeImageParam(imgs[0])
        val param = "baike_num=1&&image=$img"

        val response = AppUtils.baiduApi.plantRecognize(param.toRequestBody())
        // Overwrites any earlier results; a null answer from await leaves results null, so the
        // method returns false.
        results = response.await()

        return results != null
    }


    override fun showImages(image: ArrayList<String>) {
        // Each call replaces the stored paths and starts a fresh request.
        images = image

        startRecognition()
    }

    override fun createImageView(): View {
        // Kept in listBinding because exportPdf and bindViews need its recyclerView and do nothing
        // while it is null.
        listBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun createTextView(): View? {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        binding.actionSplit.visibility = View.GONE
        binding.actionTranslate.visibility = View.GONE
        listenerBinding = binding
        return binding.root
    }

    override fun createControlsView(): View {
        headerBinding = HeaderBinding.inflate(LayoutInflater.from(context), null, false)
        return headerBinding!!.root
    }

    override val recognizedLines: List<String> get() {
        // Rebuilt on every read: each item becomes words, probability and category joined by tabs,
        // with a trailing newline. Null results give an empty list.
        val lines = ArrayList<String>()
        results?.let { rsp ->
            rsp.forEach { item ->
                val text = item.words + "\t" + item.probability + "\t" + item.category + "\n"
                lines.add(text)
            }

        }

        return lines
    }

    override val savedContent: String get() {
        // Gson writes the literal text null when no results are held.
        return Gson().toJson(results)
    }

    override fun exportPdf() {
        if (listBinding != null) {
            exportViewAsPdf(listBinding!!.recyclerView)
        }
    }

    override fun bindViews() {
        if (hasDocument) {
            val gson = Gson()
            // A saved document's JSON replaces any in-memory results; null content parses to null,
            // and the next line then stops the method.
            results = gson.fromJson(document?.content, ListTypeImpl(GeneralItem::class.java))
        }

        val list = results ?: return

        if (listBinding != null) {
            // A new adapter is made on every call, so calling bindViews again rebuilds the list
            // from scratch.
            val adapter = ImageRecogResultAdapter()
            listBinding!!.recyclerView.layoutManager = LinearLayoutManager(context)
            listBinding!!.recyclerView.adapter = adapter

            adapter.setItems(list)
        }
    }

    private fun startRecognition() {
        // Because the continuation's context is Dispatchers.Main, the block is dispatched to the
        // main thread and resumeWith runs there too, so bindListeners and the listener are called
        // on the UI thread.
        suspend { requestRecognition() }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // An exception thrown by the request reaches the listener as false.
            override fun resumeWith(result: Result<Boolean>) {
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    if (success) {
                        bindListeners()
                    }
                    listener?.onResult(success)
                } else {
                    listener?.onResult(false)
                }
            }
        })
    }

}
