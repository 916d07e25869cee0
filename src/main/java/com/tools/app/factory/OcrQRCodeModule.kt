/*
 * Reads QR codes from the first image path with the Baidu OCR SDK and lists each decoded code as a
 * type/content line in a RecyclerView. showImages keeps the raw JSON response and notifies the
 * listener. recognizedLines builds lines either from that JSON or from a stored document's JSON
 * string array. bindViews loads those lines into the adapter, and savedContent writes the
 * adapter's items back out in that same array form, so bindViews must run before savedContent for
 * the saved array to hold any results.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class OcrQRCodeModule(tag: String, context: Context) : OcrModule(tag, context) {

    var contentBinding: LayoutOcrTextResultContentBinding? = null
        private set
    /**
     * Raw SDK response, set on each successful callback and left unchanged by errors.
     */
    var resultJson: String? = null
    /**
     * Its items are the only source savedContent reads from.
     */
    val adapter = GeneralResultAdapter()

    override fun showImages(image: ArrayList<String>) {
        images = image

        val request = OcrRequestParams()
        // Only the first path is sent; an empty list throws here, outside any callback.
        request.imageFile = File(image[0])
        val instance = OCR.getInstance(context)
        instance.recognizeQrcode(request, object : OnResultListener<OcrResponseResult> {
            override fun onResult(p0: OcrResponseResult?) {
                Logger.e("onResult:" + p0?.jsonRes)
                // A null response still reports true, and recognizedLines then yields no lines.
                resultJson = p0?.jsonRes
                bindListeners()
                listener?.onResult(true)
            }

            override fun onError(p0: OCRError?) {
                Logger.e("onError:" + p0?.errorCode)
                listener?.onResult(false)
            }
        })
    }

    override fun createImageView(): View {
        contentBinding = LayoutOcrTextResultContentBinding.inflate(
            LayoutInflater.from(context),
            null,
            false,
        )
        return contentBinding!!.root
    }

    override fun createTextView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(
            LayoutInflater.from(context),
            null,
            false,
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
        val lines = ArrayList<String>()
        // A stored document holds the JSON string array written by savedContent. A malformed
        // array is logged and yields an empty list.
        if (hasDocument) {
            try {
                lines.addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // Each entry of codes_result becomes one line; for example, an entry with type QR_CODE
            // and text abc gives "类型:QR_CODE\n内容:abc". A missing array yields an empty list, and
            // malformed JSON throws from the JSONObject constructor, which is not caught here.
            if (resultJson != null) {
                val json = JSONObject(resultJson!!)
                val codes = json.optJSONArray("codes_result")
                if (codes != null) {
                    for (index in 0 until codes.length()) {
                        lines.add("类型:" + codes.optJSONObject(index)?.optString("type") + "\n" + "内容:" + codes.optJSONObject(index).optString("text"))
                    }
                }
            }
        }
        return lines
    }

    override fun exportPdf() {
        contentBinding?.let { exportViewAsPdf(it.recyclerView) }
    }

    override fun bindViews() {
        // The items are set on the calling thread; only wiring the layout manager and adapter is
        // posted to Main, and the cast requires context to be a LifecycleOwner.
        adapter.setItems(recognizedLines)
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
            contentBinding?.let { binding ->
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = adapter
            }
        }
    }

    override val savedContent: String get() {
        // Serializes the displayed items so a reopened document restores them through the document
        // branch of recognizedLines.
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }

}
