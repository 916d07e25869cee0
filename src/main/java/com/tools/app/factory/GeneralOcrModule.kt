/*
 * Runs basic general text recognition on the first image of a list and shows the recognized words
 * as a list of lines. showImages starts an asynchronous SDK request. On success the result is
 * stored, listeners are bound and the outer listener gets true; on error it gets only false.
 * recognizedLines prefers a saved document's JSON over the live result. bindViews copies those
 * lines into the adapter, and savedContent serializes the adapter back to JSON, so bindViews has
 * to run before content is saved.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.tools.app.common.AppUtils
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import org.json.JSONArray
import org.json.JSONException
import java.io.File

class GeneralOcrModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Stays null until a successful callback; while it is null and there is no document,
     * recognizedLines is empty.
     */
    private var result: GeneralResult? = null
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    private val adapter = GeneralResultAdapter()

    override fun showImages(image: ArrayList<String>) {
        // 1. 设置图片列表
        images = image

        // 2. 调用识别
        val param = GeneralBasicParams()
        // Only image[0] is sent, so the list must be non-empty; any further images are kept in
        // images but not recognized.
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeGeneralBasic(param, object : OnResultListener<GeneralResult> {
            override fun onResult(m: GeneralResult?) {
                Logger.e("onResult:${ m?.wordList }")
                // The result is stored before bindListeners and the success callback, so code run
                // from them already reads the new result through recognizedLines.
                setResult(m)
                bindListeners()
                listener?.onResult(true)
            }

            override fun onError(m: OCRError?) {
                Logger.e("onError:${m?.errorCode}")
                listener?.onResult(false)
            }
        })
    }

    override fun createImageView(): View {
        val binding = LayoutOcrTextResultContentBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        contentBinding = binding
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

    override val recognizedLines: List<String> get() {
        val lines = mutableListOf<String>()
        if (hasDocument) {
            try {
                val array = JSONArray(document?.content.toString())
                lines.addAll(AppUtils.jsonToStringList(array))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            result?.let {
                it.wordList.forEach { word ->
                    lines.add(word.words)
                }
            }
        }
        return lines
    }

    override fun exportPdf() {
        // This exports the list view as a PDF. It does nothing until createImageView has run.
        contentBinding?.recyclerView?.let { exportViewAsPdf(it) }
    }

    override fun bindViews() {
        adapter.setItems(recognizedLines)
        contentBinding?.let {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    override val savedContent: String get() {
        // Serializes the adapter's items, which bindViews filled from recognizedLines.
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }

    fun setResult(m: GeneralResult?) {
        result = m
    }
}
