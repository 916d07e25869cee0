/*
 * Sends the first selected image to a seal recognition call and shows one text block per detected
 * seal in a RecyclerView. showImages stores the images and starts the request; when it finishes,
 * listeners are bound and the listener is told whether regions came back. recognizedLines builds
 * its text from a saved document's JSON array when one exists, otherwise from the regions;
 * bindViews hands that text to the adapter. savedContent writes the adapter's items back as a JSON
 * array, so a saved result is read back in the same form.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultContentBinding
import app.binding.LayoutOcrTextResultFooterBinding
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import app.model.ScanCategory
import org.json.JSONArray
import org.json.JSONException

class OcrSealModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Stays null until a request returns data, so recognizedLines yields nothing from regions
     * before then.
     */
    private var regions: List<ScanCategory>? = null
    private var contentBinding: LayoutOcrTextResultContentBinding? = null
    private val adapter = GeneralResultAdapter()

    private suspend fun request(): Boolean {
        // Only the first path in images is sent; any other entries are ignored.
        val imageList = images ?: return false
        var imgParam = imageList[0]
        // The path is replaced by whatever encodeImageParam returns, and that value goes into the
        // form-style body "image=...".
        imgParam = AppUtils.encodeImageParam(imgParam)
        val params = "image=${imgParam}"
        Logger.e("filesize:" + CacheCleaner.fileSize(File(imageList[0])))
        val response = AppUtils.baiduApi.recognizeSeal(params.toRequestBody())
        // A null result from await leaves regions null and makes request return false.
        regions = response.await()
        return regions != null
    }

    override fun showImages(image: ArrayList<String>) {
        images = image
        startRecognition()
    }

    override fun createImageView(): View {
        contentBinding = LayoutOcrTextResultContentBinding.inflate(LayoutInflater.from(context), null, false)
        return contentBinding!!.root
    }

    override fun createTextView(): View {
        val footer = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // Stored in listenerBinding so bindListeners can attach the footer actions after
        // recognition.
        listenerBinding = footer
        return footer.root
    }

    override fun createControlsView(): View {
        val binding = inflateBinding()
        setHeaderBinding(binding)

        return binding.root
    }

    override val recognizedLines: List<String> get() {
        val list = mutableListOf<String>()
        // With a saved document, its content is parsed as a JSON array of strings; a JSONException
        // is only logged, and the list stays empty because addAll never runs.
        if (hasDocument) {
            try {
                list.addAll(AppUtils.jsonToStringList(JSONArray(document?.content.toString())))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // Each seal becomes one string: a type line, the major words, then each minor's words,
            // each ending in a newline. For example, a "circle" seal with major "A" and minors "B"
            // and "C" gives "类型：圆章\nA\nB\nC\n".
            regions?.let {
                it.forEach { scanCategory ->
                    list.add(buildString {
                        append("类型：")
                        // Any type string other than the three listed, null included, gets the
                        // "其他" label.
                        append(
                            when (scanCategory.getType()) {
                                "rectangle" -> "方章"
                                "circle" -> "圆章"
                                "ellipse" -> "椭圆章"
                                else -> "其他"
                            }
                        )
                        append("\n")
                        append(scanCategory.getMajor()?.getWords())
                        append("\n")
                        scanCategory.getMinor()?.forEach { a ->
                            append(a.getWords())
                            append("\n")
                        }
                    })
                }
            }
        }
        return list
    }

    override fun exportPdf() {
        contentBinding?.let {
            exportViewAsPdf(it.recyclerView)
        }
    }

    /**
     * Returns the adapter's current lines as a JSON array string, the same form recognizedLines
     * reads from a saved document.
     */
    override val savedContent: String get() {
        return AppUtils.stringListToJson(adapter.getItems()).toString()
    }

    /**
     * Data is set before the adapter is attached. The RecyclerView is only wired once
     * createImageView has inflated contentBinding.
     */
    override fun bindViews() {
        // recognizedLines is computed at call time, so calling bindViews before the request
        // finishes shows only saved document content or nothing.
        adapter.setItems(recognizedLines)
        contentBinding?.let {
            it.recyclerView.run {
                layoutManager = LinearLayoutManager(this@OcrSealModule.context)
                adapter = this@OcrSealModule.adapter
            }
        }

    }

    /**
     * Using Dispatchers.Main as the context dispatches resumptions after suspension to the main
     * thread, so resumeWith can touch views and the listener.
     */
    private fun startRecognition() {
        // If request throws, false is reported and listeners stay unbound. A false result is
        // still passed to onResult.
        suspend { request() }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            override fun resumeWith(result: Result<Boolean>) {
                if (result.isSuccess) {
                    bindListeners()
                    listener?.onResult(result.getOrThrow())
                } else {
                    listener?.onResult(false)
                }
            }
        })
    }
}
