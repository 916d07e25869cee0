/*
 * Runs wine recognition on the first chosen image through AppUtils.baiduApi and keeps the single
 * WineResult, whose inner results list feeds the text lines and the on-screen list. showImages
 * stores the paths and starts a main-dispatched coroutine; once requestRecognition returns true,
 * bindListeners runs and the listener hears the outcome. bindViews prefers a saved document's JSON
 * over the in-memory result, and hands the inner list to an OcrResultAdapter only when the list
 * view exists.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.WineResult
import com.google.gson.Gson
import com.tools.app.common.AppUtils
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.OcrResultAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

class OcrImageWineModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var headerBinding: HeaderBinding? = null
    private var listBinding: LayoutOcrTextResultContentBinding? = null
    private var result: WineResult? = null


    private suspend fun requestRecognition(): Boolean {
        // A null images ends with false before any request; only imgs[0] is encoded and sent.
        val imgs = images ?: return false

        val img = AppUtils.encodeImageParam(imgs[0])
        val param = "baike_num=1&&image=$img"

        val response = AppUtils.baiduApi.wineRecognize(param.toRequestBody())
        // A null value from await marks the recognition as failed.
        result = response.await()

        return result != null
    }


    override fun showImages(image: ArrayList<String>) {
        images = image

        startRecognition()
    }

    override fun createImageView(): View {
        // Stored so exportPdf and bindViews can reach its recyclerView; both skip their work while
        // this is null.
        listBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun createTextView(): View? {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // The split and translate actions in the footer stay hidden for this module.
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
        // Lines come from the inner results list; with no result held, null is what mapToLines
        // receives.
        return mapToLines(result?.results)
    }

    override val savedContent: String get() {
        // The whole WineResult is serialized, not just its inner list; a null result becomes the
        // text null.
        return Gson().toJson(result)
    }

    override fun exportPdf() {
        if (listBinding != null) {
            exportViewAsPdf(listBinding!!.recyclerView)
        }
    }

    override fun bindViews() {
        if (hasDocument) {
            val gson = Gson()
            // Saved content is parsed as one WineResult and replaces whatever the request
            // produced.
            result = gson.fromJson(document?.content, WineResult::class.java)
        }

        if (result == null) return

        if (listBinding != null) {
            val adapter = OcrResultAdapter()
            listBinding!!.recyclerView.layoutManager = LinearLayoutManager(context)
            listBinding!!.recyclerView.adapter = adapter

            // result was checked for null just above; the adapter takes the inner results list,
            // not the WineResult itself.
            adapter.results = result!!.results
        }
    }

    private fun startRecognition() {
        suspend { requestRecognition() }.startCoroutine(object : Continuation<Boolean> {
            // Dispatchers.Main as the context puts both the start of the request and resumeWith on
            // the main thread.
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // A thrown request reaches the listener as false; for a false result bindListeners is
            // skipped.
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
