/*
 * Recognises a vehicle licence in the first chosen image through the Baidu OCR SDK and shows its
 * fields as name and value pairs in a list whose adapter is set editable. showImages stores the
 * SDK's JSON reply in rawJson before it calls bindListeners and reports success. bindViews builds
 * a field map from a saved document or from rawJson and hands it to the adapter, and savedContent
 * and recognizedLines are both read back from that adapter map.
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
import com.tools.app.common.OcrConstants
import com.tools.app.ui.adapter.OcrResultAdapter
import com.tools.app.utils.Logger
import java.io.File
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VehicleLicenseModule(tag: String, context: Context) : OcrModule(tag, context) {
    private val adapter = OcrResultAdapter()
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    /**
     * Reply text of the last successful recognition. It starts empty and is replaced only when a
     * reply arrives.
     */
    var rawJson = ""

    /**
     * Builds the field map for the adapter, preferring a saved document: its JSON array is turned
     * into the map, and a parse failure gives an empty map. Otherwise each key of
     * OcrConstants.vehicleLicenseFields is looked up under words_result. LinkedMap keeps the keys
     * in that list's order, so the rows appear in the same order every time.
     */
    private fun parseFieldMap(): LinkedMap<String, String> {
        val linkedMap = LinkedMap<String, String>()
        if (hasDocument) {
            try {
                return AppUtils.jsonToLinkedMap(JSONArray(document?.content.toString()))
            } catch (e: JSONException) {
                e.printStackTrace()
                return linkedMap
            }
        }
        val jsonObject = JSONObject(rawJson)
        val data = jsonObject.optJSONObject("words_result")
        // One entry per known field, empty when the field is missing
        for (key in OcrConstants.vehicleLicenseFields)
            linkedMap[key] = data?.optJSONObject(key)?.optString("words") ?: ""
        return linkedMap
    }

    override fun showImages(image: ArrayList<String>) {
        this.images = image
        val param = OcrRequestParams()
        // Only the first path is sent, so image must not be empty.
        param.setImageFile(File(image[0]))
        OCR.getInstance(context).recognizeVehicleLicense(param,
            object : OnResultListener<OcrResponseResult> {
                override fun onResult(result: OcrResponseResult?) {
                    Logger.e("onResult:${result?.jsonRes}")
                    rawJson = result?.jsonRes.toString()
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

    override fun exportPdf() {
        contentBinding?.also {
            exportViewAsPdf(it.recyclerView)
        }
    }

    override fun bindViews() {
        // savedContent and recognizedLines read adapter.results, not rawJson. Their output
        // therefore depends on what the adapter holds after this call.
        adapter.editable=true
        // A fresh map replaces the adapter's previous one on each call, so any changes made to the
        // old map are discarded.
        adapter.results=parseFieldMap()
        contentBinding?.also {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    override val savedContent: String get() {
        // Serialises the adapter's current field map as JSON text.
        return AppUtils.linkedMapToJson(adapter.results).toString()
    }

    override val recognizedLines: List<String> get() {
        return mapToLines(adapter.results)
    }
}
