/*
 * Recognises digits in the first chosen image through the Baidu OCR SDK and lists each recognised
 * line as a row. showImages keeps the SDK's JSON reply in rawJson, then calls bindListeners and
 * reports success, while a failure only reports false. recognizedLines reads rows from a saved
 * document when there is one and otherwise from rawJson, and bindViews copies them into the
 * adapter on the list made by createImageView.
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
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 数字识别模块
 */
class NumberModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val adapter = GeneralResultAdapter()
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    /**
     * Null until a result arrives, and it stays null if the result itself is null. In both cases
     * recognizedLines returns an empty list.
     */
    var rawJson: String? = null

    override fun showImages(image: ArrayList<String>) {
        this.images = image
        val param = OcrRequestParams()
        // Only the first path is sent, and an empty list makes the index throw before any request.
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeNumbers(param,
            object : OnResultListener<OcrResponseResult> {
                override fun onResult(result: OcrResponseResult?) {
                    Logger.e("onResult:${result?.jsonRes}")
                    rawJson = result?.jsonRes
                    bindListeners()
                    listener?.onResult(true)
                }

                override fun onError(error: OCRError?) {
                    Logger.e("onError:${error?.errorCode}")
                    listener?.onResult(false)
                }
            })
    }

    override fun createImageView(): View {
        return LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
            .also { contentBinding = it }.root
    }

    override fun createTextView(): View {
        return LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false).also {
            listenerBinding = it
        }.root
    }

    override fun createControlsView(): View {
        return inflateBinding().also {
            setHeaderBinding(it)
        }.root
    }

    override val recognizedLines: List<String> get() {
        val lines: MutableList<String> = ArrayList()
        // With a document, its content must be a JSON array of strings. A parse failure is printed
        // and the empty list is returned.
        if (hasDocument) {
            try {
                return lines.apply {
                    addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            rawJson?.also {
                val jsonObject = JSONObject(it)
                // Each element of words_result gives one row from its words field, in array order.
                // A reply without that array gives no rows.
                val array = jsonObject.optJSONArray("words_result")
                array?.also {
                    for (i in 0 until it.length()) {
                        lines.add("${it.optJSONObject(i)?.optString("words")}")
                    }
                }
            }
        }
        return lines
    }

    override fun exportPdf() {
        contentBinding?.also {
            exportViewAsPdf(it.recyclerView)
        }
    }

    override fun bindViews() {
        // Rows are copied into the adapter here, so savedContent reflects the rows as of the last
        // bindViews call.
        adapter.setItems(recognizedLines)
        contentBinding?.also {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    /**
     * Serialises the adapter's rows, not rawJson, as JSON text.
     */
    override val savedContent: String get() {
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }
}
