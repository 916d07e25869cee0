package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.WordsHolder
import com.tools.app.common.AppUtils
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.startCoroutine
import org.json.JSONArray
import org.json.JSONException

/** 网络图片文字识别：recognizes the first image on the web-image endpoint and lists its lines. */
class WebImageModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    private var results: List<WordsHolder>? = null
    private val adapter = GeneralResultAdapter()

    override fun showImages(image: ArrayList<String>) {
        images = image
        ::requestOcr.startCoroutine(Continuation(Dispatchers.Main) { result ->
            if (result.isSuccess) {
                val success = result.getOrDefault(false)
                if (success) bindListeners()
                listener?.onResult(success)
            } else {
                listener?.onResult(false)
            }
        })
    }

    private suspend fun requestOcr(): Boolean {
        val list = images ?: return false
        val body = "image=${AppUtils.encodeImageParam(list[0])}".toRequestBody()
        results = AppUtils.baiduApi.webImageOcr(body).await()?.data
        return results != null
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

    override val recognizedLines: List<String>
        get() {
            val lines = ArrayList<String>()
            if (hasDocument) {
                try {
                    lines.addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                results?.forEach { lines.add(it.getWords() ?: "") }
            }
            return lines
        }

    override fun exportPdf() {
        contentBinding?.let { exportViewAsPdf(it.recyclerView) }
    }

    override fun bindViews() {
        adapter.setItems(recognizedLines)
        contentBinding?.let {
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
        }
    }

    override val savedContent: String
        get() = AppUtils.stringListToJson(adapter.getItems()).toString()
}
