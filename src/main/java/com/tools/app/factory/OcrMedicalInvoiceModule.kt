/*
 * Recognizes a medical invoice from the first selected image through a remote OCR request and
 * shows the result as a list of text lines. showImages stores the image paths and starts a
 * coroutine that uploads the image and keeps the response. When the coroutine completes it binds
 * listeners on success and reports the outcome to the listener. recognizedLines builds the lines,
 * and bindViews feeds them to the adapter, whose items savedContent turns back into JSON.
 * bindViews and exportPdf touch the recycler view only after createImageView has inflated it.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.MedicalInvoice
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.net.NetResult
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONException

class OcrMedicalInvoiceModule(tag: String, context: Context) : OcrModule(tag, context) {

    private val adapter: GeneralResultAdapter = GeneralResultAdapter()

    private var contentBinding: LayoutOcrTextResultContentBinding? = null

    /**
     * Stays null until an upload returns; a null awaited result makes uploadImage report false.
     */
    private var invoiceResponse: NetResult<MedicalInvoice>? = null

    private suspend fun uploadImage(): Boolean {
        // With no images it returns false without sending a request, and only the first path is
        // encoded and sent.
        val images = images ?: return false
        val body = "image=${AppUtils.encodeImageParam(images[0])}"
        Logger.error("filesize:${CacheCleaner.fileSize(File(images[0]))}")
        invoiceResponse = AppUtils.baiduApi.recognizeInvoice(body.toRequestBody()).await()
        return invoiceResponse != null
    }

    override fun showImages(images: ArrayList<String>) {
        this.images = images
        startRecognition()
    }

    override fun createImageView(): View {
        val binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        contentBinding = binding
        return binding.root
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

    /**
     * A saved document wins: when hasDocument is true, any response is ignored, and a content
     * parse failure leaves the list empty. Otherwise the region and type lines come first, then
     * the data's fields, so a response with null data yields just two lines.
     */
    override val recognizedLines: List<String> get() {
        val lines: MutableList<String> = mutableListOf()
        if (hasDocument) {
            try {
                lines.addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            invoiceResponse?.let {
                lines.add("省市:${it.region}")
                lines.add("票据种类:${it.type}")
                it.data?.let { data ->
                    lines.addAll(data.toFieldList())
                }
            }
        }
        return lines
    }

    override fun exportPdf() {
        contentBinding?.let {
            // 导出图片
            exportViewAsPdf(it.recyclerView)
        }
    }

    override fun bindViews() {
        // Recomputes recognizedLines, so the adapter reflects whichever source is current at this
        // call.
        adapter.setItems(recognizedLines)
        contentBinding?.let {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * Serializes the adapter's items as set by the last bindViews, not a fresh recognizedLines.
     */
    override val savedContent: String get() = AppUtils.stringListToJson(adapter.getItems()).toString()

    private fun startRecognition() {
        suspend {
            uploadImage()
        }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // Runs on Dispatchers.Main, so the listener and bindListeners are called on the main
            // thread. If uploadImage throws, only onResult(false) is called.
            override fun resumeWith(result: Result<Boolean>) {
                if (result.isSuccess) {
                    // On success this simply unwraps the value; listeners are bound only when the
                    // upload reported true.
                    val success = result.getOrDefault(false)
                    if (success) bindListeners()
                    listener?.onResult(success)
                } else {
                    listener?.onResult(false)
                }
            }
        })
    }
}
