/*
 * Uploads the first image to create a remote conversion task and polls it until it finishes. It
 * then downloads the resulting Excel or Word file and offers it to be opened or exported.
 * showImages starts requestConvert on the main dispatcher, which keeps a finished task in task.
 * setOnCompletionListener then reads that task's download URLs, or restores path and type from a
 * saved document. resultPath and resultType drive exportPdf, the footer button and savedContent.
 * No text is produced, so recognizedLines is always empty.
 */
package com.tools.app.factory

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.OcrTask
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.common.DocumentExporter
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.utils.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/** 生成 Excel/Word 后的转换和打开入口。 */
class OcrConvertModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Set only when a queried task reports status 3; downloadResult reads its result.
     */
    private var task: OcrTask? = null

    override fun supportsEdit(): Boolean = true

    override fun bindViews() {}

    override fun showImages(image: ArrayList<String>) {
        images = image
        startRecognize()
    }

    /**
     * A blank placeholder, since the result is a file rather than an image or text.
     */
    override fun createImageView(): View {
        //convert 是上传图片后返回文件地址
        return View(context)
    }

    override fun createTextView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(LayoutInflater.from(context), null, false)
        // Translate, split and copy are hidden because there is no recognized text to act on.
        binding.actionTranslate.visibility = View.GONE
        binding.actionSplit.visibility = View.GONE
        binding.actionCopy.visibility = View.GONE
        listenerBinding = binding
        return binding.root
    }

    override fun createControlsView(): View {
        val binding = inflateBinding()
        setHeaderBinding(binding)
        // INVISIBLE keeps the tips' space in the layout, unlike GONE.
        binding.tips.visibility = View.INVISIBLE
        return binding.root
    }

    override fun exportPdf() {
        // Nothing happens until a result file path is known.
        if (resultPath.isNullOrBlank()) return
        //转成pdf再打开看看
        val convertedFile = if (resultType == "docx") {
            DocumentExporter().convertWordToPdf(context, resultPath)
        } else {
            DocumentExporter().convertExcelToPdf(context, resultPath)
        }
        openFile(File(convertedFile))
    }

    val downloadResult: OcrTask.TaskDownloads?
        get() = task?.result

    override val recognizedLines: List<String>
        get() = emptyList()

    /**
     * setOnCompletionListener reads these same path and type keys back from a saved document.
     */
    override val savedContent: String
        get() {
            val jo = JSONObject()
            // An Excel result gives for example {"type":"xls","path":...} with whatever path was
            // stored.
            jo.put("type", resultType)
            jo.put("path", resultPath)
            return jo.toString()
        }

    fun setupFooterAction(type: String) {
        val footer = listenerBinding
        // With no footer binding or an empty type, both buttons keep their current state.
        if (null != footer && type.isNotEmpty()) {
            // "xls" shows the Excel action and hides Word; any other non-empty type does the
            // reverse.
            val shownAction = if ("xls" == type) footer.actionExcel else footer.actionWord
            val hiddenAction = if ("xls" == type) footer.actionWord else footer.actionExcel
            shownAction.visibility = View.VISIBLE
            hiddenAction.visibility = View.GONE
            // Only the visible action gets a click listener.
            shownAction.setOnClickListener { view -> openFileOnClick(view) }
        }
    }

    /**
     * Listeners are bound on every normally completed call, whether the conversion succeeded or
     * not. A thrown exception reports false.
     */
    private fun startRecognize() {
        ::requestConvert.startCoroutine(Continuation(Dispatchers.Main) { result ->
            if (result.isSuccess) {
                bindListeners()
                listener?.onResult(result.getOrDefault(false))
            } else {
                listener?.onResult(false)
            }
        })
    }

    /**
     * This creates a task, then polls it once per second. It returns true only after status 3 has
     * stored the task. A null create or query response, or 60 polls without status 3, end with
     * false.
     */
    private suspend fun requestConvert(): Boolean {
        // Only the first image is uploaded; with no images no task is created.
        val list = images ?: return false
        val body = "image=${AppUtils.encodeImageParam(list[0])}".toRequestBody()
        Logger.e("filesize:" + CacheCleaner.fileSize(File(list[0])))
        //获取需要识别的文覈信息
        val ret = AppUtils.baiduApi.createTask(body).await()
        // A null create response skips polling and returns false.
        ret?.let {
            val taskId = it.taskId
            Logger.e("taskid:$taskId")
            // One second before the first query plus one after each unfinished attempt gives at
            // most about 61 seconds of waiting over 60 queries.
            delay(1000)
            // It ends on completion, a null query response or after 60 attempts.
            for (attempt in 1..60) {
                val queriedTask = AppUtils.baiduApi.queryTask("task_id=$taskId".toRequestBody()).await()
                if (null == queriedTask) break
                val taskStatus = queriedTask.status
                // 状态 3 表示任务已完成
                if (3 == taskStatus) {
                    task = queriedTask
                    // bindListeners runs here and again in startRecognize's continuation.
                    bindListeners()
                }
                if (3 == taskStatus) {
                    // task was just assigned, so this returns true.
                    return task != null
                }
                delay(1000)
            }
        }
        return false
    }

    private fun openFileOnClick(view: View) {
        if (!resultPath.isNullOrBlank()) {
            // Hands the existing result file on; without a path nothing happens.
            notifyExported(File(resultPath))
        }
    }

    /**
     * The given lines are ignored; export always refers to the converted file.
     */
    override fun exportText(list: List<String>) {
        if (!resultPath.isNullOrBlank()) {
            notifyExported(File(resultPath))
        }
    }

    /** 设置回调；有记录时从记录恢复结果路径，否则下载转换结果。 */
    override fun setOnCompletionListener(l: PathTypeListener) {
        super.setOnCompletionListener(l)
        if (hasDocument) {
            try {
                // optString returns an empty string for a missing key, so a missing type leaves
                // the footer untouched.
                val jo = JSONObject(document?.content)
                resultPath = jo.optString("path")
                resultType = jo.optString("type")
                completionListener?.onPathSelected(resultPath, resultType)
                setupFooterAction(resultType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // determine file type
            val downloadResult = downloadResult
            // Without a finished task nothing is downloaded and the footer keeps its state.
            if (null != downloadResult) {
                val excel = downloadResult.excelUrl
                val word = downloadResult.wordUrl
                // When both URLs are set, Excel wins; Word is used only if the Excel URL is empty.
                if (!TextUtils.isEmpty(excel)) {
                    Logger.e("download excel:$excel")
                    downloadXls(excel)
                    setupFooterAction("xls")
                } else if (!word.isNullOrEmpty()) {
                    Logger.e("download word:$word")
                    downloadDocx(word)
                    setupFooterAction("docx")
                }
            }
        }
    }
}
