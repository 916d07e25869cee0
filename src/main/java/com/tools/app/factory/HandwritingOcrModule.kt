/*
 * Sends the first image to handwriting recognition and shows the recognized text lines in a list.
 * The raw JSON from the callback is stored as a string. recognizedLines reads, in order, either a
 * saved document's JSON array or that string's words_result array. bindViews loads those lines
 * into the adapter, and savedContent turns the adapter's current items back into a JSON array, so
 * content saved before bindViews reflects the adapter's earlier state.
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
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.tools.app.common.AppUtils
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class HandwritingOcrModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Null until a successful response, and also null when the response has no jsonRes; in either
     * case recognizedLines yields an empty list when there is no document.
     */
    private var resultJson: String? = null
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    private val adapter = GeneralResultAdapter()

    override fun showImages(image: ArrayList<String>) {
        // 1. 设置图片列表
        images = image

        // 2. 调用识别
        val param = OcrRequestParams()
        // image[0] must exist; an empty list throws before any request is made.
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recoginzeWrittenText(param, object : OnResultListener<OcrResponseResult> {
            override fun onResult(m: OcrResponseResult?) {
                Logger.e("onResult:${m?.jsonRes}")
                // The raw response JSON is kept as is and only parsed later, in
                // recognizedLines.
                setResultJson(m?.jsonRes)
                bindListeners()
                listener?.onResult(true)
            }

            // resultJson is left as it was, so a response stored earlier stays readable.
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
            resultJson?.let { json ->
                val obj = JSONObject(json)
                // Parsed again on every read of recognizedLines; unlike the document branch, no
                // JSONException is caught here, so a response without words_result throws to the
                // caller.
                val wordsResult = obj.getJSONArray("words_result")
                for (i in 0 until wordsResult.length()) {
                    // For a words_result holding two entries whose words are "a" and "b", the
                    // lines are ["a", "b"]; an entry without words adds an empty string.
                    val word = wordsResult.optJSONObject(i).optString("words")
                    lines.add(word)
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
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }

    fun setResultJson(m: String?) {
        resultJson = m
    }
}
