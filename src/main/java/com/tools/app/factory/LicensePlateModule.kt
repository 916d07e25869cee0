/*
 * Recognises a licence plate in the first chosen image through the Baidu OCR SDK and shows the
 * result as text rows in a list. showImages stores the SDK's JSON reply in rawJson before it calls
 * bindListeners and reports success, so anything those steps trigger already sees the new reply.
 * recognizedLines builds rows from a saved document or from rawJson, bindViews puts them in the
 * adapter on the list made by createImageView, and savedContent and exportPdf then work from that
 * adapter and list.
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

class LicensePlateModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val adapter = GeneralResultAdapter()
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    /**
     * Holds the raw reply of the last successful recognition. It starts empty, which JSONObject
     * rejects, so recognizedLines gives no rows before a reply arrives.
     */
    var rawJson = ""

    override fun showImages(image: ArrayList<String>) {
        this.images = image
        val param = OcrRequestParams()
        // Only the first path is sent, so image must hold at least one entry or the index throws
        // before any request.
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeLicensePlate(param,
            object : OnResultListener<OcrResponseResult> {
                override fun onResult(result: OcrResponseResult?) {
                    Logger.e("onResult:${result?.jsonRes}")
                    // A null result becomes the text "null" here. That is not a JSON object, so
                    // recognizedLines then returns an empty list.
                    rawJson = result?.jsonRes.toString()
                    bindListeners()
                    listener?.onResult(true)
                }

                override fun onError(error: OCRError?) {
                    // A failed call leaves rawJson unchanged and only reports false.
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
        try {
            // A saved document takes priority over rawJson, and its content is read as a JSON
            // array of strings. If it does not parse, the catch below returns the empty list.
            if (hasDocument) {
                return lines.apply {
                    addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
                }
            }
            val jsonObject = JSONObject(rawJson)
            val resultObj = jsonObject.optJSONObject("words_result")
            val color = resultObj?.optString("color")
            // Plate colour label, then the plate number on the next line
            if (resultObj != null) {
                // Builds one two-line row. For example, color "blue" with number "ABC123" gives
                // the blue label, a newline, then ABC123. Any other or missing colour takes the
                // else label, and a missing number throws JSONException, so no row is added.
                val colInfo = "${
                    when (color) {
                        "blue" -> "蓝牌"
                        "yellow" -> "黄牌"
                        "white" -> "白牌"
                        "green" -> "绿牌"
                        else -> "其他"
                    }
                }\n${resultObj.getString("number")}"
                lines.add(colInfo)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return lines
    }

    override fun exportPdf() {
        contentBinding?.also {
            // Does nothing until createImageView has set contentBinding.
            exportViewAsPdf(it.recyclerView)
        }
    }

    override fun bindViews() {
        adapter.setItems(recognizedLines)
        contentBinding?.also {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    override val savedContent: String get() {
        // Returns the current rows as JSON array text.
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }
}
