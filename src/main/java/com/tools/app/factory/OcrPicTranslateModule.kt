/*
 * Translates a picture: the first path given to showImages is uploaded as a multipart form
 * carrying the source and target language codes, and the returned ImageTranslation becomes the
 * module's result. runRecognition runs that upload as a coroutine and reports to the listener from
 * resumeWith, binding listeners first on success. savedContent serializes the result to JSON,
 * first moving an inline base64 pasted image into a file. bindViews does the reverse for stored
 * documents and displays the pasted image, while textContent exposes the summed translated text
 * used for copying and export.
 */
package com.tools.app.factory

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.LayoutOcrTextResultFooterBinding
import app.binding.PicTranslateBinding
import app.model.ImageTranslation
import com.bjhytc.bear.ocr.R
import com.google.gson.Gson
import com.tools.app.common.AppUtils
import com.tools.app.common.ImageUtils
import com.tools.app.net.await
import java.io.File
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class OcrPicTranslateModule(
    tag: String,
    context: Context,
) : OcrModule(
    tag,
    context,
) {

    var imageBinding: PicTranslateBinding? = null
        private set
    /**
     * Set by request even when the response is null, or restored from document JSON in bindViews;
     * null means there is nothing to show, and savedContent then serializes it as the JSON literal
     * null.
     */
    private var result: ImageTranslation? = null

    /**
     * Sent as the "to" form field; when a stored document is restored it is replaced by the
     * document's getTo value, or "zh" if that is missing.
     */
    var targetLanguage = "en"
    var sourceLanguage = "auto"

    /**
     * resumeWith runs on the main thread, where the listener touches views. A thrown exception
     * reaches the listener as false.
     */
    private fun runRecognition() {
        suspend {
            request()
        }.startCoroutine(object : Continuation<Boolean> {
            override val context: CoroutineContext
                get() = Dispatchers.Main

            override fun resumeWith(result: Result<Boolean>) {
                // A completed run that returned false, because images was null or the response was
                // null, reaches the listener as false without binding listeners.
                if (result.isSuccess) {
                    val success = result.getOrDefault(false)
                    if (success) {
                        bindListeners()
                    }
                    listener?.onResult(success)
                } else {
                    listener?.onResult(false)
                }
            }

        })
    }

    private suspend fun request(): Boolean {
        val images = this.images
        if (images == null) {
            return false
        }
        // Only the first path is uploaded; an empty list throws here, and resumeWith turns that
        // failure into false.
        val file = File(images[0])
        val builder = MultipartBody.Builder()
        builder.addFormDataPart("from", sourceLanguage)
        builder.addFormDataPart("to", targetLanguage)
        builder.addFormDataPart("v", "3")
        builder.addFormDataPart("paste", "1")
        builder.addFormDataPart(
            "image",
            file.name,
            file.asRequestBody("image/*".toMediaType()),
        )
        builder.setType(MultipartBody.FORM)
        val api = AppUtils.baiduApi
        // The response is stored before the null check, so a null response also clears any earlier
        // result.
        return api.upload(builder.build()).await().also { result = it } != null
    }

    override fun showImages(image: ArrayList<String>) {
        // images must be assigned before runRecognition because request reads it.
        images = image
        runRecognition()
    }

    override fun createImageView(): View {
        imageBinding = PicTranslateBinding.inflate(LayoutInflater.from(context), null, false)
        imageBinding!!.image.setZoomable(false)
        return imageBinding!!.root
    }

    override fun createTextView(): View {
        val binding = LayoutOcrTextResultFooterBinding.inflate(
            LayoutInflater.from(context),
            null,
            false,
        )
        // This module offers neither translate nor split actions, so both footer buttons are
        // removed from the layout.
        binding.actionTranslate.visibility = View.GONE
        binding.actionSplit.visibility = View.GONE
        listenerBinding = binding
        return binding.root
    }

    override fun createControlsView(): View {
        val binding = inflateBinding()
        // INVISIBLE keeps the tips view's space in the header, unlike GONE.
        binding.tips.visibility = View.INVISIBLE
        setHeaderBinding(binding)
        return binding.root
    }

    override val savedContent: String get() {
        result?.let { result ->
            // Save the pasted image to a file before serializing the result
            if (TextUtils.isEmpty(result.getPasteImgPath())) {
                // The image is written to a file, and the inline base64 data is then cleared so
                // the JSON stays small. Later calls skip this step because the path is no longer
                // empty.
                val bitmap = ImageUtils.decodeBase64(result.getPasteImg())
                val path = ImageUtils.saveBitmap(context, bitmap, ImageUtils.getImageDir(context))
                result.setPasteImgPath(path)
                result.setPasteImg("")
            }
        }
        return Gson().toJson(result)
    }

    override fun exportPdf() {
        imageBinding?.let { exportViewAsPdf(it.image) }
    }

    override fun bindViews() {
        // Parsing happens only when nothing is held in memory, so a fresh translation is not
        // replaced by stored content.
        if (hasDocument && result == null) {
            result = Gson().fromJson(document?.content, ImageTranslation::class.java)
            targetLanguage = result?.getTo() ?: "zh"
        }
        result?.let { result ->
            val bitmap: Bitmap? = if (!TextUtils.isEmpty(result.getPasteImgPath())) {
                ImageUtils.decodeFileScaled(result.getPasteImgPath())
            } else if (!TextUtils.isEmpty(result.getPasteImg())) {
                ImageUtils.decodeBase64(result.getPasteImg())
            } else {
                null
            }
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                imageBinding?.image?.setImageBitmap(bitmap)
            }
        }
    }

    override val recognizedLines: List<String> get() {
        // The single line is the whole result JSON, so reading it also triggers savedContent's
        // image-to-file side effect.
        return listOf(savedContent)
    }

    override fun exportText(list: List<String>) {
        // The given list is ignored; only the summed translated text is exported.
        super.exportText(listOf(textContent))
    }

    override val extraInfo: String get() {
        return context.getString(R.string.pic_translate_text_copy)
    }

    override val textContent: String get() {
        return result?.getSumDst() ?: ""
    }

}
