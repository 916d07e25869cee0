/*
 * Runs general text recognition on the first selected image and lists the returned items.
 * showImages stores the paths and starts a coroutine that calls requestRecognition, whose Boolean
 * outcome enables the listeners on success and is passed to listener.onResult. The create*View
 * methods inflate the content, footer and header bindings and keep them. Because bindViews fills
 * the RecyclerView through contentBinding, it shows nothing until createImageView has run.
 * bindViews takes its items either from a saved document, by parsing the JSON that savedContent
 * produces, or from the last network results.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.GeneralItem
import com.google.gson.Gson
import com.tools.app.common.AppUtils
import com.tools.app.common.ListTypeImpl
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.ImageRecogResultAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

/**
 * 通用文字识别
 */
class OcrImageGeneralModule(tag: String, context: Context) : OcrModule(tag, context) {
  /**
   * Set by createImageView; while it is null, bindViews and exportPdf do nothing.
   */
  private var contentBinding: LayoutOcrTextResultContentBinding? = null
  private var headerBinding: HeaderBinding? = null
  /**
   * Written by the network call or by parsing a saved document; while it is null, savedContent
   * serializes null and bindViews returns early.
   */
  private var results: List<GeneralItem>? = null

  private suspend fun requestRecognition(): Boolean {
    // With no stored images, no request is made.
    val images = images ?: return false
    //只识别第一张图片
    val param = "baike_num=1&&image=" + AppUtils.encodeImageParam(images[0])
    val call = AppUtils.baiduApi.generalOcr(param.toRequestBody())
    // await suspends until the call completes; a null body leaves results null, so the method
    // returns false.
    results = call.await()
    return results != null
  }

  override fun showImages(images: ArrayList<String>) {
    this.images = images
    startRecognition()
  }

  override fun createImageView(): View {
    val binding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
    contentBinding = binding
    return binding.root
  }

  override fun createTextView(): View {
    val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
    binding.actionSplit.visibility = View.GONE
    binding.actionTranslate.visibility = View.GONE
    listenerBinding = binding
    return binding.root
  }

  override fun createControlsView(): View {
    val binding = HeaderBinding.inflate(LayoutInflater.from(context), null, false)
    headerBinding = binding
    return binding.root
  }

  /**
   * Each item gives one tab-separated line, e.g. words "cat", probability 0.9, category "animal"
   * gives "cat\t0.9\tanimal".
   */
  override val recognizedLines: List<String> get() {
    val lines = ArrayList<String>()
    results?.let {
      for (item in it) {
        lines.add("${item.words}\t${item.probability}\t${item.category}")
      }
      // The info text of the first item alone is appended after all item lines; an empty result
      // list has none.
      it.firstOrNull()?.info?.let { info ->
        info.text?.let { text ->
          lines.add(text)
        }
      }
    }
    return lines
  }

  override fun exportPdf() {
    // 导出RecylerView为图片
    contentBinding?.let {
      exportViewAsPdf(it.recyclerView)
    }
  }

  override fun bindViews() {
    // A saved document takes precedence and replaces any results from a network call.
    if (hasDocument) {
      val gson = Gson()
      // If the content is null, Gson returns null and the early return below skips binding.
      results = gson.fromJson(document?.content, ListTypeImpl(GeneralItem::class.java))
    }
    val items = results ?: return
    contentBinding?.let { binding ->
      val adapter = ImageRecogResultAdapter()
      binding.recyclerView.layoutManager = LinearLayoutManager(context)
      binding.recyclerView.adapter = adapter
      adapter.setItems(items)
    }
  }

  private fun startRecognition() {
    // The bound reference lets requestRecognition run as a suspend block with this module as its
    // receiver.
    val block: suspend OcrImageGeneralModule.() -> Boolean = OcrImageGeneralModule::requestRecognition
    block.startCoroutine(this, object : Continuation<Boolean> {

      // The body is dispatched to the main thread, so bindListeners and onResult run where views
      // may be touched.
      override val context: CoroutineContext
        get() = Dispatchers.Main

      override fun resumeWith(result: Result<Boolean>) {
        // A thrown exception, for example from an empty image list, arrives as a failure and is
        // reported as false.
        if (result.isSuccess) {
          val ok = result.getOrDefault(false)
          if (ok) bindListeners()
          listener?.onResult(ok)
        } else {
          listener?.onResult(false)
        }
      }
    })
  }

  /**
   * The same element type is used when bindViews parses this JSON back.
   */
  override val savedContent: String get() {
    val gson = Gson()
    return gson.toJson(results)
  }
}
