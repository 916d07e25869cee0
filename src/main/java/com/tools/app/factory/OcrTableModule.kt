/*
 * Submits the first selected image for table recognition, polls the resulting task until it
 * reports completion, and keeps the returned spreadsheet URL as a task result. showImages triggers
 * the submit-and-poll request; later, setOnCompletionListener either restores a path and type from
 * a saved document's JSON or downloads the URL held in the task result. savedContent writes
 * resultType and resultPath under the keys that restoring reads, so the two must stay in step. The
 * footer shows only the PDF and Excel actions; exportPdf converts the file at resultPath to PDF
 * and opens it.
 */
package com.tools.app.factory

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.common.DocumentExporter
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.utils.Logger
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.OcrTask
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject

class OcrTableModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Set only when a poll reports status 3. While it is null, getTaskResult returns null and
     * setOnCompletionListener downloads nothing.
     */
    private var taskResult: OcrTask? = null

    fun getTaskResult(): OcrTask.TaskDownloads? {
        return taskResult?.result
    }

    /**
     * Works in two phases: submit returns a task id, then that id is polled. Returns false if
     * submit gives no data, any poll returns null or 60 polls pass without status 3.
     */
    private suspend fun request(): Boolean {
        val imageList = images ?: return false
        var imgParam = imageList[0]
        imgParam = AppUtils.encodeImageParam(imgParam)
        // The submit body carries both the request type and the encoded image, joined with "&&".
        val query = "request_type=excel&&image=${imgParam}"
        Logger.e("filesize:" + CacheCleaner.fileSize(File(imageList[0])))
        val response = AppUtils.baiduApi.submitTable(query.toRequestBody())
        val data = response.await()
        // A null or empty list means no task was created, so polling is skipped.
        if (data.isNullOrEmpty()) return false

        // Only the first entry's taskId is polled.
        val taskId = data[0].taskId
        Logger.e("taskid:$taskId")
        // Poll every second until the task reports status 3
        var status = 0
        var attempts = 0
        // The loop exits on status 3, a null poll response or after 60 attempts.
        while (status != 3 && attempts++ < 60) {
            // The one-second wait comes before every poll, including the first. A task finished at
            // the third poll therefore returns after about three seconds, and the longest wait is
            // about sixty seconds plus request time.
            delay(1000)
            val taskQuery = "request_type=excel&&request_id=${taskId}"
            val taskResponse = AppUtils.baiduApi.queryTableTask(taskQuery.toRequestBody())
            val task = taskResponse.await()
            if (null == task) return false
            // Any status other than 3 keeps the loop going until the attempt limit is reached.
            status = task.status
            if (status == 3) {
                // Only excelUrl is filled and wordUrl stays unset, so setOnCompletionListener
                // takes the excel branch.
                taskResult = OcrTask().also {
                    it.result = OcrTask.TaskDownloads()
                    it.result?.excelUrl = task.result
                }
                bindListeners()
            }
        }
        return taskResult != null
    }

    override fun showImages(image: ArrayList<String>) {
        images = image

        startRecognition()
    }

    override fun createImageView(): View {
        // An empty placeholder view, since the result is a file rather than an image pane.
        return View(context)
    }

    override fun createTextView(): View {
        val footer = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        footer.actionTranslate.visibility = View.GONE
        footer.actionSplit.visibility = View.GONE
        footer.actionCopy.visibility = View.GONE
        footer.actionWord.visibility = View.GONE
        footer.actionPdf.visibility = View.VISIBLE
        footer.actionExcel.visibility = View.VISIBLE
        footer.actionExcel.setOnClickListener {
            // A blank resultPath makes the click do nothing.
            var path = resultPath
            if (path.isNotBlank()) {
                notifyExported(File(path))
            }
        }
        listenerBinding = footer
        return footer.root
    }

    override fun createControlsView(): View {
        val binding = inflateBinding()
        setHeaderBinding(binding)

        // INVISIBLE hides the tips but keeps their layout space, unlike GONE.
        binding.tips.visibility = View.INVISIBLE
        return binding.root
    }

    /**
     * Stores type and path as JSON under the same keys that setOnCompletionListener reads back
     * from a saved document.
     */
    override val savedContent: String get() {
        val jo = JSONObject()
        jo.put("type", resultType)
        jo.put("path", resultPath)
        return jo.toString()
    }

    override val recognizedLines: List<String> get() {
        // This module yields no text lines, because its result is a file path.
        return emptyList()
    }

    override fun exportPdf() {
        // The file at resultPath is converted, and the path returned by the converter is opened.
        var path = DocumentExporter().convertExcelToPdf(context, resultPath)
        openFile(File(path))
    }

    override fun supportsEdit(): Boolean {
        return true
    }

    override fun bindViews() {

    }

    override fun setOnCompletionListener(l: PathTypeListener) {
        super.setOnCompletionListener(l)
        // A saved document reports its path and type at once through completionListener. Otherwise
        // a download starts for excelUrl, or for wordUrl when excelUrl is empty.
        if (hasDocument) {
            try {
                val jo = JSONObject(document?.content)
                // optString returns an empty string for a missing key, so content without these
                // keys yields a blank path and type.
                resultPath = jo.optString("path")
                resultType = jo.optString("type")
                completionListener?.onPathSelected(resultPath, resultType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // A null task result, meaning recognition failed or timed out, skips both downloads.
            getTaskResult()?.apply {
                if (!TextUtils.isEmpty(excelUrl)) {
                    Logger.e("download excel:" + excelUrl)
                    downloadXls(excelUrl)
                } else if (!TextUtils.isEmpty(wordUrl)) {
                    Logger.e("download word:" + wordUrl)
                    downloadDocx(wordUrl)
                }
            }
        }
    }

    private fun startRecognition() {
        // As in the seal module, the Main context dispatches resumptions to the main thread before
        // resumeWith touches the listener.
        suspend { request() }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // If request throws, false is reported. A false result is still passed to onResult.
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
