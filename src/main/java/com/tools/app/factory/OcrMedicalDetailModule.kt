/*
 * Sends the first chosen image to a medical recognition call and keeps the data part of the reply
 * as a MedicalInvoice. Its fields are shown as plain text lines through a single
 * GeneralResultAdapter. A main-dispatched coroutine runs requestRecognition, then bindListeners
 * and the listener on success. recognizedLines reads a saved document's JSON array when one exists
 * and otherwise uses the invoice's toFieldList. bindViews loads those lines into the shared
 * adapter, and savedContent serializes whatever the adapter holds.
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

class OcrMedicalDetailModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var result: MedicalInvoice? = null
    private var listBinding: LayoutOcrTextResultContentBinding? = null
    private val adapter = GeneralResultAdapter()


    private suspend fun requestRecognition(): Boolean {
        // A null images returns false before any request; only the first path is used.
        val imgs = images ?: return false

        val img = AppUtils.encodeImageParam(imgs[0])
        val param = "image=${img}"

        // Logs the first image file's size before the upload.
        Logger.log("filesize:" + CacheCleaner.fileSize(File(imgs[0])))


        val response = AppUtils.baiduApi.medicalRecognize(param.toRequestBody())
        // Either a null reply or a reply whose data is null leaves result null and yields false.
        result = response.await()?.data

        return result != null
    }


    override fun showImages(image: ArrayList<String>) {
        images = image

        startRecognition()
    }

    override fun createImageView(): View {
        listBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return listBinding!!.root
    }

    override fun createTextView(): View? {
        // No footer actions are hidden here; the binding is registered as listenerBinding.
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        listenerBinding = binding
        return binding.root
    }

    override fun createControlsView(): View {
        // The header comes from inflateBinding and is handed to setHeaderBinding instead of being
        // kept in a local field.
        val binding = inflateBinding()
        setHeaderBinding(binding)
        return binding.root
    }

    override val recognizedLines: List<String> get() {
        val lines = ArrayList<String>()

        if (hasDocument) {
            // With a document, the stored JSON array is turned back into strings. Null content
            // becomes the text null, which JSONArray rejects, so the list stays empty.
            try {
                lines.addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // Without a document, lines come from the invoice fields, and stay empty when no
            // result is held.
            result?.let {
                lines.addAll(it.toFieldList())
            }
        }

        return lines
    }

    override val savedContent: String get() {
        // Serializes the adapter's items, so it reflects the lines from the latest bindViews call
        // rather than result directly.
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }

    override fun exportPdf() {
        if (listBinding != null) {
            exportViewAsPdf(listBinding!!.recyclerView)
        }
    }

    override fun bindViews() {
        // Data is set even when the list view is missing, so savedContent still has content
        // without a layout.
        adapter.setItems(recognizedLines)

        if (listBinding != null) {
            // The layout manager and adapter are attached only after createImageView has created
            // the list view.
            listBinding!!.recyclerView.layoutManager = LinearLayoutManager(context)
            listBinding!!.recyclerView.adapter = adapter
        }
    }

    private fun startRecognition() {
        suspend { requestRecognition() }.startCoroutine(object : Continuation<Boolean> {
            // Using Main as the context keeps bindListeners and the listener calls on the UI
            // thread.
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // An exception is reported as false.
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
