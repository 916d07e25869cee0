/*
 * Recognizes text in the first of the given images and shows each recognized line in a list.
 * showImages stores the paths and starts a coroutine whose continuation uses the main dispatcher
 * as its context. requestOcr posts the encoded image and keeps the returned words in results, then
 * the continuation binds listeners and reports the outcome. recognizedLines takes lines from a
 * loaded document's JSON content when hasDocument is set, and otherwise from results. bindViews
 * loads those lines into the adapter, and savedContent turns the adapter's items back into JSON.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.WordsHolder
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import java.io.File
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException

class OcrMultiInvoiceModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Set by createImageView; bindViews and exportPdf skip their view work while it is null.
     */
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    /**
     * Stays null until a request returns data; recognizedLines reads it only when no document is
     * loaded.
     */
    private var results: List<WordsHolder>? = null
    private val adapter = GeneralResultAdapter()

    // Only the first image is sent for recognition.
    private suspend fun requestOcr(): Boolean {
        // A null image list ends the request with false. An empty list makes the index below
        // throw, which fails the coroutine, reported as false.
        val imagePaths: List<String> = images ?: return false
        val imagePath = imagePaths[0]
        // The request body is a single "image=" pair built from the first path only.
        val params = "image=" + AppUtils.encodeImageParam(imagePath)
        Logger.info("filesize:" + CacheCleaner.fileSize(File(imagePaths[0])))
        val call = AppUtils.baiduApi.ocrGeneral(params.toRequestBody())
        val response = call.await()
        // A missing response or data list ends with false and leaves any earlier results in place.
        val data = response?.data ?: return false
        results = data
        return true
    }

    override fun showImages(image: ArrayList<String>) {
        // The list is stored before recognition starts because requestOcr reads it.
        images = image
        startRecognize()
    }

    override fun createImageView(): View {
        val contentBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        this.contentBinding = contentBinding
        return contentBinding.root
    }

    override fun createTextView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        listenerBinding = binding
        return binding.root
    }

    override fun createControlsView(): View {
        val binding = inflateBinding()
        setHeaderBinding(binding)
        return binding.root
    }

    override val recognizedLines: List<String>
        get() {
            val list = ArrayList<String>()
            if (hasDocument) {
                try {
                    // Content must be a JSON array; if parsing throws, the exception is printed
                    // and the returned list stays empty.
                    list.addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                if (results != null) {
                    for (wordsHolder in results!!) {
                        // A holder with null words still adds an empty line, so there is one line
                        // per holder: holders "a", null, "c" give ["a", "", "c"].
                        list.add(wordsHolder.getWords() ?: "")
                    }
                }
            }
            return list
        }

    override fun exportPdf() {
        contentBinding?.let { exportViewAsPdf(it.recyclerView) }
    }

    override fun bindViews() {
        // Items are set before the null check, so the adapter is filled even when no content view
        // exists.
        adapter.setItems(this.recognizedLines)
        contentBinding?.let {
            with(it) {
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter
            }
        }
    }

    // Runs the request and reports the outcome on the main thread.
    private fun startRecognize() {
        suspend {
            requestOcr()
        }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            override fun resumeWith(result: Result<Boolean>) {
                // A thrown exception skips listener binding and reports false.
                if (result.isSuccess) {
                    bindListeners()
                    listener?.onResult(result.getOrDefault(false))
                } else {
                    listener?.onResult(false)
                }
            }
        })
    }

    override val savedContent: String get() {
        // Reads the adapter's items rather than results, so it reflects the lines bindViews last
        // loaded.
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }
}
