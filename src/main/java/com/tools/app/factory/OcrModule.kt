/*
 * OcrModule is the shared base for a recognition-result screen. Subclasses supply the views, the
 * recognized lines, the content to store and the PDF export. The base wires the footer buttons and
 * the header image toggle, stores or overwrites the Document record, and reports events through a
 * ModuleListener. loadDocument sets the document and images, installs lambda callbacks through
 * ListenerAdapter, binds the buttons and then reports the result. The context is cast to
 * LifecycleOwner when buttons are bound. It is checked for BaseActivity to show or hide loading.
 */
package com.tools.app.factory

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.LayoutOcrTextResultHeaderBinding
import app.dialog.MessageDialog
import app.model.DocumentFile
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.common.DocumentExporter
import com.tools.app.common.FlowKeys
import com.tools.app.common.ImageUtils
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.SavedResultActivity
import com.tools.app.ui.TranslateActivity
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import java.io.File

/**
 * tag becomes the stored Document type in both save and buildDocument.
 */
abstract class OcrModule(
    private val tag: String, val context: Context
) {
    /**
     * Filled by loadDocument from the document, and replaced in save before the images are moved;
     * buildDocument returns null while this is null.
     */
    var images: ArrayList<String>? = null
    /**
     * Assigned only through loadDocument; save's first-time branch does nothing while it is null.
     */
    var document: Document? = null
        private set
    /**
     * Empty until setDocumentTitle is called, and used to name the saved document and the PDF,
     * Word and xls files, so set it before saving or exporting.
     */
    private var title: String = ""
    /**
     * Kept only so clickToggle can reach the toggle button.
     */
    private var binding: LayoutOcrTextResultHeaderBinding? = null
    /**
     * When null, bindListeners attaches no click handlers at all.
     */
    var listenerBinding: LayoutOcrTextResultFooterBinding? = null
    var listener: ModuleListener? = null
        private set
    /**
     * Starts true and is flipped by each tap on the header toggle.
     */
    private var imageVisible = true
    val hasDocument: Boolean
        get() = document != null
    /**
     * Decides which branch save takes; a null document or a null or empty path counts as not yet
     * saved.
     */
    val hasSavePath: Boolean
        get() = !TextUtils.isEmpty(
            document?.path
        )

    abstract fun bindViews()
    abstract fun exportPdf()

    abstract val savedContent: String?
    open val textContent: String
        get() {
            // Each line gets a trailing newline, so ["a", "b"] gives "a\nb\n" and an empty list
            // gives "".
            val sb = StringBuilder()
            for (str in recognizedLines) {
                sb.append(str).append("\n")
            }
            return sb.toString()
        }
    abstract val recognizedLines: List<String>
    /**
     * Passed as the toast text when the copy button is used.
     */
    open val extraInfo: String
        get() = ""

    abstract fun showImages(image: ArrayList<String>)

    open fun supportsEdit(): Boolean {
        return false
    }

    abstract fun createControlsView(): View?
    abstract fun createImageView(): View

    abstract fun createTextView(): View?

    fun setDocumentTitle(name: String) {
        title = name
    }

    fun setHeaderBinding(binding: LayoutOcrTextResultHeaderBinding?) {
        this.binding = binding
    }

    fun setOnModuleListener(l: ModuleListener) {
        listener = l
    }

    /**
     * With a stored path the user confirms an overwrite; otherwise the images are moved into the
     * cache, a path is derived from the title and a new record is saved.
     */
    fun save() {
        if (hasSavePath) {
            // Already saved: ask before overwriting the existing document
            val dialog: MessageDialog = MessageDialog(context)
            dialog.setTitle(context.getString(R.string.common_tips))
            dialog.setMessage(context.getString(R.string.override_tips))
            dialog.setPositiveButton(
                context.getString(
                    R.string.common_confirm
                )
            ) { clickView: View? ->
                if (document != null) {
                    // On confirm the content is refreshed from savedContent, with null becoming
                    // "". The file is then renamed to a path built from the current path and
                    // title. Observers are notified and the saved screen opened only when the
                    // rename succeeds.
                    document!!.content = savedContent ?: ""
                    val file = DocumentFile(File(document!!.path), document!!)
                    val filePath = ImageUtils.renamePath(document!!.path, title)
                    val fileName = File(filePath).getName()
                    if (file.rename(fileName)) {
                        Logger.debug(filePath + " update")
                        FlowBus.post(FlowKeys.DOCUMENTS_CHANGED)
                        SavedResultActivity.start(context, document!!)
                    }
                }
            }
            dialog.setNegativeButton(context.getString(R.string.common_cancel))
            dialog.show()
        } else {
            if (document == null) {
                return
            }
            // Takes the image list stored in the document, not the current images field.
            images = document!!.getImgPathList()
            var size = 0L
            val jsonArray = JSONArray()
            // Move the images into the cache folder and sum up their sizes
            for (i in images!!.indices) {
                val filePath = images!![i]
                val file = File(filePath)
                val fileName = file.getName()
                val newFilePath = ImageUtils.cachePath(context, fileName)
                // Where the move fails, for example across storage, the image is copied instead.
                if (!file.renameTo(File(newFilePath)) && file.exists()) file.copyTo(File(newFilePath), true)
                // The JSON array keeps the new cache paths in their original order. size adds each
                // file's size, so images of 100 and 250 bytes give 350.
                jsonArray.put(newFilePath)
                size += CacheCleaner.fileSize(File(newFilePath))
            }
            document!!.imgPath = jsonArray.toString()
            document!!.path = ImageUtils.documentPath(context, title)
            // The title is set to the last segment of the new path, so the shown name matches the
            // file name.
            document!!.title = File(document!!.path).getName()
            document!!.type = tag
            document!!.content = savedContent ?: ""
            document!!.size = size
            // The record is written on the calling thread before DOCUMENTS_CHANGED is posted and
            // the saved screen starts.
            AppDatabase.getInstance().documentDao().save(document!!)
            Logger.debug(
                document.toString()
            )
            FlowBus.post(FlowKeys.DOCUMENTS_CHANGED)
            SavedResultActivity.start(context, document!!)
        }
    }

    /**
     * Each entry becomes key, tab, value in the LinkedMap's insertion order, so "Total"→"42" gives
     * "Total\t42"; a null map gives an empty list.
     */
    fun mapToLines(content: LinkedMap<String, String>?): List<String> {
        val list = ArrayList<String>()
        if (content != null) {
            for ((key, value) in content) {
                list.add(
                    key + '\t' + value
                )
            }
        }
        return list
    }

    /**
     * The order is document and images, then callbacks, then button binding, then onResult.
     * Because document was just set to a non-null doc, onResult always receives true here.
     */
    fun loadDocument(doc: Document, block: CallbackBuilder.() -> Unit) {
        document = doc
        images = doc.getImgPathList()
        val callbacks = CallbackBuilder().apply(block)
        setOnModuleListener(ListenerAdapter(callbacks))
        bindListeners()
        listener?.onResult(document != null)
    }

    /**
     * Forwards each listener event to the matching lambda; an event whose lambda was never set is
     * ignored.
     */
    private class ListenerAdapter(private val callbacks: CallbackBuilder) : ModuleListener {
        override fun onResult(result: Boolean) {
            callbacks.onResult?.invoke(result)
        }

        override fun onFileReady(file: File) {
            callbacks.onFileReady?.invoke(file)
        }

        override fun onFileExported(file: File) {
            callbacks.onFileExported?.invoke(file)
        }

        override fun onShowChanged(show: Boolean) {
            callbacks.onShowChanged?.invoke(show)

        }

        override fun onProgress(current: Int, total: Int, percentage: Float) {
            callbacks.onProgress?.invoke(current, total, percentage)
        }
    }

    /**
     * Receiver for loadDocument's block. The setters are private, so lambdas are registered only
     * through these functions, and calling one twice keeps the last.
     */
    class CallbackBuilder {
        var onResult: ((Boolean) -> Unit)? = null
            private set
        var onProgress: ((current: Int, total: Int, percentage: Float) -> Unit)? = null
            private set
        var onFileReady: ((File) -> Unit)? = null
            private set
        var onFileExported: ((File) -> Unit)? = null
            private set
        var onShowChanged: ((Boolean) -> Unit)? = null
            private set

        fun onResult(l: (Boolean) -> Unit) {
            onResult = l
        }

        fun onProgress(l: (current: Int, total: Int, percentage: Float) -> Unit) {
            onProgress = l
        }

        fun onFileReady(l: (File) -> Unit) {
            onFileReady = l
        }

        fun onFileExported(l: (File) -> Unit) {
            onFileExported = l
        }

        fun onShowChanged(f: (Boolean) -> Unit) {
            onShowChanged = f
        }
    }

    /**
     * The subclass's bindViews runs first. The click handlers are then attached inside a coroutine
     * on the main dispatcher of the context's lifecycleScope, so the context must be a
     * LifecycleOwner whenever listenerBinding is set.
     */
    fun bindListeners() {
        bindViews()
        listenerBinding?.run {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                actionCopy.setOnClickListener {
                    AppUtils.copyToClipboard(context, textContent, toast = extraInfo)
                }
                actionTranslate.setOnClickListener {
                    TranslateActivity.start(context, textContent)
                }
                actionWord.setOnClickListener {
                    (context as LifecycleOwner).lifecycleScope.launch {
                        exportText(recognizedLines)
                    }
                }
                actionPdf.setOnClickListener {
                    (context as LifecycleOwner).lifecycleScope.launch {
                        // Loading is shown only for a BaseActivity; openFile hides it again once
                        // exportViewAsPdf finishes.
                        if (context is BaseActivity) {
                            context.showLoading("")
                        }
                        exportPdf()
                    }
                }
                actionSave.setOnClickListener {
                    save()
                }
            }
        }
    }


    /**
     * Renders the view into a PDF named from the title. openFile then hides loading and reports
     * onFileReady only if the file exists.
     */
    fun exportViewAsPdf(view: View) {
        val pdfPath = ImageUtils.createPdfPath(context, title)
        DocumentExporter().savePdf(view, pdfPath)
        this.openFile(File(pdfPath))
    }

    /**
     * Writes one line per list entry into a Word file. It then reports onFileExported without
     * checking that the file exists, unlike openFile.
     */
    open fun exportText(list: List<String>) {
        val filePath = ImageUtils.createWordPath(context, title)
        DocumentExporter().writeWordFile(filePath, list)
        this.notifyExported(File(filePath))
    }

    /**
     * Filled by the download callbacks with the target path and "xls" or "docx" just before
     * completionListener is told.
     */
    var resultPath: String = ""
    var resultType: String = ""

    var completionListener: PathTypeListener? = null
        private set

    open fun setOnCompletionListener(l: PathTypeListener) {
        completionListener = l
    }

    /**
     * The file is downloaded to a path named from the title. The progress and error callbacks are
     * empty, so completionListener hears only of a completed download.
     */
    fun downloadXls(url: String) {
        val targetPath = ImageUtils.xlsPath(context, title)
        ImageUtils.downloadFile(
            url, File(targetPath),
            object : ImageUtils.DownloadCallback {
                override fun onComplete() {
                    resultPath = targetPath
                    resultType = "xls"
                    completionListener?.onPathSelected(resultPath, resultType)
                }

                override fun onProgress(progress: Double) {
                }

                override fun onError() {
                }
            })
    }

    /**
     * Uses the same createWordPath naming as exportText, so both build the target from the current
     * title.
     */
    fun downloadDocx(url: String) {
        val targetPath = ImageUtils.createWordPath(context, title)
        ImageUtils.downloadFile(
            url, File(targetPath),
            object : ImageUtils.DownloadCallback {
                override fun onComplete() {
                    resultPath = targetPath
                    resultType = "docx"
                    completionListener?.onPathSelected(resultPath, resultType)
                }

                override fun onProgress(progress: Double) {
                }

                override fun onError() {
                }
            })
    }

    /**
     * Builds a detached header whose toggle flips imageVisible, swaps the label and end drawable,
     * and reports onShowChanged. The returned binding is not stored; pass it to setHeaderBinding
     * for clickToggle to work.
     */
    fun inflateBinding(): LayoutOcrTextResultHeaderBinding {
        val headerBinding: LayoutOcrTextResultHeaderBinding =
            LayoutOcrTextResultHeaderBinding.inflate(LayoutInflater.from(context), null, false)
        headerBinding.toggleImage.setOnClickListener {
            // From the initial true, the first tap gives false, so the label becomes
            // toggle_image_show with ic_halfscreen.
            imageVisible = !imageVisible

            if (imageVisible) {
                headerBinding.toggleImage.setText(R.string.toggle_image_hide)
                headerBinding.toggleImage.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_fullscreen,
                    0
                )
            } else {
                headerBinding.toggleImage.setText(R.string.toggle_image_show)
                headerBinding.toggleImage.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_halfscreen,
                    0
                )
            }

            listener?.onShowChanged(imageVisible)
        }
        return headerBinding
    }

    /**
     * Does nothing when no header binding was set.
     */
    fun clickToggle() {
        binding?.toggleImage?.performClick()
    }


    /**
     * Builds an unsaved record from images, storing the paths as a JSON array such as
     * ["/a.jpg","/b.jpg"]. The title comes from the current time and the size is 0; it returns
     * null while images is null.
     */
    fun buildDocument(): Document? {
        if (images == null) return null
        val document = Document()
        val jsonArray = JSONArray()
        for (path: String? in images!!) {
            jsonArray.put(path)
        }
        document.imgPath = jsonArray.toString()
        document.title = AppUtils.newDocumentName(System.currentTimeMillis())
        document.type = tag
        document.content = savedContent ?: ""
        document.size = 0

        Logger.debug(
            document.toString()
        )
        return document
    }

    /**
     * Loading is hidden whether or not the file exists, so a missing file still clears the
     * indicator.
     */
    fun openFile(file: File) {
        if (context is BaseActivity) {
            context.hideLoading()
        }
        if (file.exists()) {
            listener?.onFileReady(file)
        }
    }

    fun notifyExported(file: File) {
        listener?.onFileExported(file)
    }

    /**
     * Callbacks fired by this module: onResult from loadDocument, onFileReady from openFile,
     * onFileExported from notifyExported and onShowChanged from the header toggle.
     */
    interface ModuleListener {
        fun onResult(result: Boolean)
        fun onFileReady(file: File)
        fun onFileExported(file: File)
        fun onShowChanged(show: Boolean)
        fun onProgress(current: Int, total: Int, percentage: Float)
    }
}
