/*
 * Runs landmark recognition on the first selected image and shows the returned results in a list.
 * showImages stores the paths and starts a coroutine on the main dispatcher that calls
 * requestRecognition. The Boolean outcome of that call is passed to listener.onResult, and
 * bindListeners runs first on success. Unlike the list-based modules, this one holds a single
 * OcrLandmarkResult; savedContent writes it as JSON and bindViews reads it back as
 * OcrLandmarkResultImpl. bindViews also needs contentBinding from createImageView before it can
 * fill the RecyclerView.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HeaderBinding
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.OcrLandmarkResult
import app.model.OcrLandmarkResultImpl
import com.google.gson.Gson
import com.tools.app.common.AppUtils
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.OcrResultAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers

/**
 * 地标识别
 */
class OcrImageLandmarkModule(tag: String, context: Context) : OcrModule(tag, context) {
  private var contentBinding: LayoutOcrTextResultContentBinding? = null
  private var headerBinding: HeaderBinding? = null
  /**
   * Null until a request succeeds or a saved document is parsed; savedContent then writes null and
   * recognizedLines passes null on.
   */
  private var landmarkResult: OcrLandmarkResult? = null

  private suspend fun requestRecognition(): Boolean {
    // With no stored images, no request is made.
    val images = images ?: return false
    //只识别第一张图片
    val param = "baike_num=1&&image=" + AppUtils.encodeImageParam(images[0])
    val call = AppUtils.baiduApi.landmarkOcr(param.toRequestBody())
    // A null response leaves landmarkResult null, giving false.
    landmarkResult = call.await()
    return landmarkResult != null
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

  override fun exportPdf() {
    // 导出RecylerView为图片
    contentBinding?.let {
      exportViewAsPdf(it.recyclerView)
    }
  }

  override fun bindViews() {
    if (hasDocument) {
      val gson = Gson()
      // Parsed as the concrete class because the interface type cannot be instantiated by Gson; a
      // null content yields null.
      landmarkResult = gson.fromJson(document?.content, OcrLandmarkResultImpl::class.java)
    }
    // With no result, a default-constructed result is bound, so the list is still set up instead
    // of being skipped.
    val result = landmarkResult ?: OcrLandmarkResultImpl()
    contentBinding?.let { binding ->
      val adapter = OcrResultAdapter()
      binding.recyclerView.layoutManager = LinearLayoutManager(context)
      binding.recyclerView.adapter = adapter
      // Each call replaces the adapter, so only the latest results are shown.
      adapter.results = result.results
    }
  }

  private fun startRecognition() {
    // Runs requestRecognition with this module as its receiver.
    val block: suspend OcrImageLandmarkModule.() -> Boolean = OcrImageLandmarkModule::requestRecognition
    block.startCoroutine(this, object : Continuation<Boolean> {

      // Dispatches the coroutine to the main thread so the callback may touch views.
      override val context: CoroutineContext
        get() = Dispatchers.Main

      override fun resumeWith(result: Result<Boolean>) {
        // A thrown exception, for example from an empty image list, is reported as false.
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

  override val savedContent: String get() {
    val gson = Gson()
    return gson.toJson(landmarkResult)
  }

  override val recognizedLines: List<String> get() {
    return mapToLines(landmarkResult?.results)
  }
}
