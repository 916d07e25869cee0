/*
 * Recognizes the front side of an identity card from the first image and shows its fields as rows
 * in a list. showImages starts an asynchronous request whose callback stores the response JSON and
 * reports success or failure to the listener. parseIdCardFields later builds an insertion-ordered
 * field map from either a saved document or that JSON, and bindViews passes the map to the
 * adapter.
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
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.tools.app.common.AppUtils
import com.tools.app.ui.adapter.OcrResultAdapter
import com.tools.app.utils.Logger
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class IdCardOcrModule(tag: String, context: Context) : OcrModule(tag, context) {

    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    private val adapter = OcrResultAdapter()
    /**
     * Starts as an empty string, which JSONObject cannot parse, so parseIdCardFields needs a
     * document or a stored response before it can succeed.
     */
    private var resultJson: String = ""

    /**
     * Returns the document's map directly when one exists; if that JSON is malformed, the catch
     * falls through and an empty map is returned. Without a document, exactly six keys are added
     * in a fixed order, and a field the response lacks gets an empty string. For example, a
     * response with no address object still yields six entries, with the address value blank.
     */
    private fun parseIdCardFields(): LinkedMap<String, String> {
        val map = LinkedMap<String, String>()
        if (hasDocument) {
            try {
                val array = JSONArray(document?.content.toString())
                return AppUtils.jsonToLinkedMap(array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            resultJson.let { json ->
                val root = JSONObject(json)
                val words = root.getJSONObject("words_result")
                map["姓名"] = words.optJSONObject("姓名")?.optString("words") ?: ""
                map["性别"] = words.optJSONObject("性别")?.optString("words") ?: ""
                map["民族"] = words.optJSONObject("民族")?.optString("words") ?: ""
                map["出生"] = words.optJSONObject("出生")?.optString("words") ?: ""
                map["住址"] = words.optJSONObject("住址")?.optString("words") ?: ""
                map["公民身份号码"] = words.optJSONObject("公民身份号码")?.optString("words") ?: ""
            }
        }
        return map
    }

    override fun showImages(image: ArrayList<String>) {
        // 1. 设置图片列表
        images = image

        // 2. 调用识别
        val param = IDCardParams()
        param.setIdCardSide("front")
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(m: IDCardResult?) {
                Logger.e("onResult:${m?.jsonRes}")
                // A null response or a null jsonRes becomes the text "null", since toString is
                // called on a nullable value.
                setResultJson(m?.jsonRes.toString())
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

    override fun exportPdf() {
        contentBinding?.recyclerView?.let { exportViewAsPdf(it) }
    }

    override fun bindViews() {
        // Rows are editable, so savedContent and recognizedLines read the adapter's current
        // results rather than resultJson.
        adapter.editable = true
        // Each call rebuilds the map from the document or resultJson, so calling bindViews again
        // replaces any edits held in the adapter.
        adapter.results = parseIdCardFields()
        contentBinding?.let {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    override val savedContent: String get() {
        return AppUtils.linkedMapToJson(adapter.results).toString()
    }

    override val recognizedLines: List<String> get() {
        return mapToLines(adapter.results)
    }

    fun setResultJson(m: String) {
        resultJson = m
    }
}
