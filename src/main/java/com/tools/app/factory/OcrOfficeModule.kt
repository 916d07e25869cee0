/*
 * Recognizes text in every given image, one request at a time, and shows all of it joined in a
 * scrollable, editable text field. showImages stores the paths and starts a coroutine whose
 * continuation uses the main dispatcher as its context. requestOcr clears contents, then posts
 * each image and appends any returned words, reporting progress to the listener. It returns true
 * once at least one word holder has been collected. textContent prefers a loaded document and
 * otherwise joins the collected words, and bindViews writes that text into the field. savedContent
 * and recognizedLines read the field back as the user edited it, falling back to textContent
 * before createImageView has run.
 */
package com.tools.app.factory

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import app.binding.LayoutOcrTextEditBinding
import app.binding.LayoutOcrTextResultFooterBinding
import app.model.WordsHolder
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.net.await
import com.tools.app.net.toRequestBody
import com.tools.app.utils.Logger
import java.io.File
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class OcrOfficeModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var job: Job? = null
    /**
     * Holds the index of the image being requested during the loop, then goes back to baseIndex.
     */
    private var currentIndex = 0
    /**
     * Never changed in this class, so currentIndex always returns to zero after the requests.
     */
    private var baseIndex = 0
    private var editBinding: LayoutOcrTextEditBinding? = null
    private val contents = ArrayList<WordsHolder>()

    // Recognizes every image in turn, reporting progress before and after each request.
    private suspend fun requestOcr(): Boolean {
        val imagePaths: List<String> = images ?: return false
        // Clearing first keeps words from an earlier run out of this one.
        contents.clear()

        for (i in imagePaths.indices) {
            currentIndex = i
            // Progress is reported before each request: with 4 images, i = 2 gives 2 / 4 = 0.5.
            val percent: Float = i * 1f / imagePaths.size
            listener?.onProgress(i, imagePaths.size, percent)
            val imagePath = imagePaths[i]
            // This is the same image parameter as in the single-image module, with a
            // detect_direction flag in front.
            val params = "detect_direction=true&&image=" + AppUtils.encodeImageParam(imagePath)
            Logger.info("fileSize:" + CacheCleaner.fileSize(File(imagePaths[i])))
            val call = AppUtils.baiduApi.ocrDirection(params.toRequestBody())
            val response = call.await()
            val data = response?.data
            // An image without data is skipped without the second progress report, and the loop
            // goes on to the next image.
            if (data != null) {
                contents.addAll(data)
                // After a successful request, image i = 3 of 4 reports 4 / 4 = 1.0.
                val percent2: Float = (i + 1) * 1f / imagePaths.size
                listener?.onProgress(i + 1, imagePaths.size, percent2)
            }
            job?.cancel()
        }

        currentIndex = baseIndex
        // True if any image returned at least one holder, even when the others returned none.
        return !contents.isEmpty()
    }

    override fun showImages(image: ArrayList<String>) {
        images = image
        startRecognize()
    }

    override fun createImageView(): View {
        val editBinding = LayoutOcrTextEditBinding.inflate(LayoutInflater.from(context), null, false)
        this.editBinding = editBinding
        with(editBinding) {
            edittext.movementMethod = ScrollingMovementMethod.getInstance()
            // A long press makes the text selectable; returning false leaves the long click
            // unconsumed, so the default handling still runs.
            edittext.setOnLongClickListener { view -> enableTextSelection(editBinding, view) }
        }
        return editBinding.root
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

    override val savedContent: String get() {
        // The edited field takes priority over the recognized text, so the user's changes are what
        // gets saved.
        return if (editBinding != null) {
            editBinding!!.edittext.text.toString()
        } else {
            textContent
        }
    }

    override fun exportPdf() {
        if (editBinding != null) {
            exportViewAsPdf(editBinding!!.edittext)
        }
    }

    override val textContent: String
        get() {
            // A loaded document's content is returned as-is, without the word joining below.
            if (hasDocument) {
                return document?.content.toString()
            }
            val builder = StringBuilder()
            for (wordsHolder in contents) {
                if (wordsHolder.getWords() != null) {
                    // Each non-null word becomes a tab-indented line: holders "ab", null, "cd"
                    // give "\t\tab\n\t\tcd\n".
                    builder.append("\t\t").append(wordsHolder.getWords()).append("\n")
                }
            }
            return builder.toString()
        }

    override val recognizedLines: List<String>
        get() = listOf<String>(savedContent)

    override fun bindViews() {
        editBinding?.let {
            with(it) {
                edittext.setText(textContent)
            }
        }
    }

    // Runs the requests and reports the outcome on the main thread.
    private fun startRecognize() {
        suspend {
            requestOcr()
        }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            // A thrown exception reports false without binding listeners, while an empty image
            // list succeeds and reports false.
            override fun resumeWith(result: Result<Boolean>) {
                if (result.isSuccess) {
                    bindListeners()
                    listener?.onResult(result.getOrDefault(false))
                } else {
                    listener?.onResult(false)
                }
            }
        })
    }

    private fun enableTextSelection(editBinding: LayoutOcrTextEditBinding, view: View): Boolean {
        editBinding.edittext.setTextIsSelectable(true)
        return false
    }
}
