/*
 * Recognizes a bank card from the first stored image through AppUtils.baiduApi and shows the
 * returned fields as an editable key-value list. showImages stores the paths and starts
 * recognizeCard on the main dispatcher. The coroutine's result decides whether listeners are
 * bound, and it is reported through onResult. bindViews fills the adapter from a saved document's
 * JSON array when hasDocument is true, and otherwise from the card result. recognizedLines and
 * savedContent read that adapter map, and exportPdf renders its list.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import model.BankCardInfo
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.OcrResultAdapter
import com.tools.app.utils.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import java.io.File

/** 银行卡识别模块。 */
class OcrBankCardModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Its results map is the one table that is displayed, turned into lines, and saved as JSON.
     */
    private val adapter = OcrResultAdapter()

    /**
     * Set by recognizeCard; it stays null when the response is null, and that makes recognition
     * report false.
     */
    private var cardResult: BankCardInfo? = null
    private var contentBinding: LayoutOcrTextResultContentBinding? = null

    override fun showImages(image: ArrayList<String>) {
        images = image
        startRecognize()
    }

    override fun createImageView(): View {
        // Kept so that bindViews and exportPdf can reach the RecyclerView; both skip that work
        // while it is null.
        contentBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return contentBinding!!.root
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

    override fun exportPdf() {
        // This does nothing until createImageView has built contentBinding. It exports
        // the result list as a PDF.
        contentBinding?.let { exportViewAsPdf(it.recyclerView) }
    }

    override fun bindViews() {
        adapter.editable = true
        // The map is rebuilt on every call, replacing any earlier rows.
        adapter.results = buildInfoMap()
        contentBinding?.let { holder ->
            holder.recyclerView.layoutManager = LinearLayoutManager(context)
            holder.recyclerView.adapter = adapter
        }
    }

    override val recognizedLines: List<String>
        get() = mapToLines(adapter.results)

    override val savedContent: String
        get() = AppUtils.linkedMapToJson(adapter.results).toString()

    /**
     * recognizeCard runs on the main dispatcher. Listeners are bound only on success, but onResult
     * is reported for every call, and a thrown exception reports false.
     */
    private fun startRecognize() {
        ::recognizeCard.startCoroutine(Continuation(Dispatchers.Main) { result ->
            if (result.isSuccess) {
                // A normal completion always holds a Boolean, so the false default is not used
                // here.
                val success = result.getOrDefault(false)
                if (success) {
                    bindListeners()
                }
                listener?.onResult(success)
            } else {
                listener?.onResult(false)
            }
        })
    }

    /**
     * 请求银行卡识别接口。
     *
     * @return 是否识别成功
     */
    private suspend fun recognizeCard(): Boolean {
        // Without images this fails at once; only the first path is sent, and an empty list throws
        // at list[0], which reports false.
        val list = images ?: return false
        val body = "image=${AppUtils.encodeImageParam(list[0])}".toRequestBody()
        Logger.e("filesize:" + CacheCleaner.fileSize(File(list[0])))
        val call = AppUtils.baiduApi.bankCard(body)
        // await suspends until the call ends; a null response is stored as is.
        cardResult = call.await()
        return cardResult != null
    }

    private fun buildInfoMap(): LinkedMap<String, String> {
        val results: LinkedMap<String, String> = LinkedMap()
        // A saved document takes priority over a fresh card result.
        if (hasDocument) {
            try {
                // The content must be a JSON array; a null document becomes the text "null", which
                // fails to parse like any bad JSON and yields the empty map.
                return AppUtils.jsonToLinkedMap(JSONArray(document?.content.toString()))
            } catch (e: JSONException) {
                // Ignore and fall back to an empty table.
                e.printStackTrace()
            }
        } else if (cardResult != null) {
            // Type 1 maps to debit card, 2 to credit card, and any other value to unrecognized.
            val cardType = when (cardResult!!.type) {
                1 -> "借记卡"
                2 -> "信用卡"
                else -> "不能识别"
            }
            // LinkedMap keeps insertion order, so rows always appear as number, validity, bank
            // name, card type, holder.
            results["银行卡卡号"] = cardResult!!.cardNumber
            results["有效期"] = cardResult!!.validDate
            results["银行名称"] = cardResult!!.bankName
            results["银行卡类型"] = cardType
            results["持卡人"] = cardResult!!.holderName
        }
        return results
    }
}
