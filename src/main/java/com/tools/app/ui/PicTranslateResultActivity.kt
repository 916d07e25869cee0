/*
 * Shows the result of translating a recognized document's images. The launcher passes the document
 * and the language pair as extras. onCreate builds the "pzfy" OCR module, inserts its image and
 * text views, and asks it to load the document. The module reports back through callback builders
 * that show the first image, toggle the image, show an error toast or share exported files.
 * Changing languages in the title bar installs a fresh callback set and reruns the module on the
 * stored image paths, with a loading indicator until onResult arrives.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityPicTranslateResultBinding
import app.dialog.MessageDialog
import com.bjhytc.bear.ocr.R
import com.bumptech.glide.Glide
import com.tools.app.base.BaseActivity
import com.tools.app.common.showToastRes
import com.tools.app.db.Document
import com.tools.app.factory.ModuleCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.ui.view.TranslateTitleBar
import analytics.Analytics
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PicTranslateResultActivity : BaseActivity() {

    private lateinit var mModule: OcrPicTranslateModule

    private val binding by lazy {
        ActivityPicTranslateResultBinding.inflate(layoutInflater)
    }

    /**
     * Filled from the document in onCreate, before the language listener is registered, because
     * startTranslating and showResult read it.
     */
    var imagePaths: ArrayList<String>? = null
        private set

    /**
     * The module's image view, kept so a tap can toggle it and a successful retranslation can show
     * it again.
     */
    var resultView: View? = null

    private var recognizedDoc: Document? = null

    /**
     * Placeholders only; onCreate overwrites both from the intent extras.
     */
    private var langTo = "zh"
    private var langFrom = "zh"

    companion object Launcher {
        /**
         * The extra keys here must match those read in onCreate; the defaults translate from
         * auto-detected to English.
         */
        fun start(context: Context, doc: Document, from: String = "auto", to: String = "en") {
            context.startActivity(
                Intent(context, PicTranslateResultActivity::class.java).apply {
                    putExtra("recognized_doc", doc)
                    putExtra("lang_from", from)
                    putExtra("lang_to", to)
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Analytics.logEvent("pzfy")

        // These fallbacks mirror the launcher defaults, so a missing extra still gives auto to en.
        langTo = intent.getStringExtra("lang_to") ?: "en"
        langFrom = intent.getStringExtra("lang_from") ?: "auto"
        recognizedDoc = intent.getSerializableExtra("recognized_doc") as Document

        // The factory result is cast, so the "pzfy" key must yield an OcrPicTranslateModule or
        // this throws ClassCastException.
        mModule = OcrModuleFactory.createModule(this, "pzfy") as OcrPicTranslateModule
        mModule.targetLanguage = langTo
        mModule.sourceLanguage = langFrom

        binding.topBar.setSrcLanguage(langFrom)
        binding.topBar.setDstLanguage(langTo)

        // Views and listeners are set up only when a document is present; otherwise the activity
        // closes.
        recognizedDoc?.let { doc ->
            mModule.setDocumentTitle(doc.title)
            imagePaths = doc.getImgPathList()

            setupViews()
            showResult()
            setupLanguageListener()
        } ?: finish()
    }

    private fun setupViews() {
        resultView =  mModule.createImageView()
        // Clearing first leaves a single module view in each container if setup runs again.
        binding.resultContent.removeAllViews()
        binding.resultContent.addView(
            resultView, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        binding.bottomLayout.removeAllViews()
        binding.bottomLayout.addView(
            mModule.createTextView(), ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        binding.resultContent.setOnClickListener { toggleResultVisibility() }
        // Taps on the recognition area are forwarded, so both areas toggle the result view.
        binding.recognitionLayout.setOnClickListener { binding.resultContent.performClick() }
    }

    /**
     * Flips resultView between VISIBLE and GONE; does nothing before setupViews has created it.
     */
    private fun toggleResultVisibility() {
        resultView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
    }

    // --- Interaction & Logic ---

    private fun showErrorToast() {
        showToastRes(R.string.recog_error_toast_common)
    }

    fun confirmExit() {
        // A document with an empty path opens a confirmation dialog whose confirm button returns
        // to the main screen; any other path closes directly.
        if (TextUtils.isEmpty(recognizedDoc!!.path)) {
            MessageDialog(this).apply {
                setMessage(getString(R.string.recognition_result_exit_tips))
                setPositiveButton(getString(R.string.common_confirm)) { backToMain() }
                setNegativeButton(getString(R.string.common_cancel))
                show()
            }
        } else {
            finish()
        }
    }

    private fun backToMain() {
        // Opens MainActivity with the "OCR" argument, then finishes this screen.
        MainActivity.start(
            this,
            "OCR",
        )
        finish()
    }

    private fun showResult() {
        // The builder lambda registers callbacks for the initial load; startTranslating later
        // replaces them through setOnModuleListener.
        mModule.loadDocument(recognizedDoc!!) {
            onResult { ok ->
                imagePaths?.let {
                    // Only the first path is shown in the preview image.
                    Glide.with(baseContext).load(it[0])
                        .into(binding.image)
                }
                // Syncs the title bar with the module's target language once the load reports
                // back.
                binding.topBar.setDstLanguage(mModule.targetLanguage)
                if (!ok) {
                    showErrorToast()
                }
            }
            onFileReady { sendFile(it) }
            onFileExported { sendFile(it) }
            onShowChanged { show ->
                if (show) binding.image.visibility = View.VISIBLE
                else binding.image.visibility = View.GONE
            }
        }
    }

    private fun startTranslating() {
        // The loading indicator stays up until the new onResult callback calls hideLoading, on
        // success or failure.
        showLoading(getString(R.string.translate_loading))
        // The title bar is read here, so these values overwrite what the language listener has
        // just set.
        mModule.sourceLanguage = binding.topBar.getSrcLang()
        mModule.targetLanguage = binding.topBar.getDstLang()
        // imagePaths is set in onCreate before this listener can fire.
        val paths = imagePaths!!
        // Replaces the load-time callbacks; a success now also shows resultView again if the user
        // had hidden it.
        mModule.setOnModuleListener(
            ModuleCallbackAdapter(
                OcrModule.CallbackBuilder()
                    .apply {
                        onResult {
                            hideLoading()
                            if (it) {
                                resultView?.visibility = View.VISIBLE
                            } else {
                                showErrorToast()
                            }
                        }
                        onFileReady { sendFile(it) }
                        onFileExported { sendFile(it) }
                        onShowChanged { show ->
                            if (show) binding.image.visibility = View.VISIBLE
                            else binding.image.visibility = View.GONE
                        }
                    }
            ),
        )
        // Reruns the module on the same image paths with the new languages.
        mModule.showImages(paths)
    }

    private fun sendFile(file: File) {
        // Runs on the main dispatcher because it starts an activity.
        lifecycleScope.launch(Dispatchers.Main) {
            val contentUri =
                FileProvider.getUriForFile(this@PicTranslateResultActivity, "$packageName.scanner.FILE_PROVIDER", file)
            startActivity(
                Intent(Intent.ACTION_SEND).apply {
                    setDataAndType(contentUri, "application/octet-stream")
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                    // Assigning flags replaces any earlier value, so it must come before addFlags;
                    // reversing the two would drop FLAG_ACTIVITY_NEW_TASK.
                    this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
            )
        }
    }

    private fun setupLanguageListener() {
        binding.topBar.setLanguageChangedListener(
            object : TranslateTitleBar.LanguageChangedListener {
                override fun onLanguageChanged(
                    src: String,
                    dst: String,
                ) {
                    mModule.sourceLanguage = src
                    mModule.targetLanguage = dst
                    // Each language change starts a full retranslation.
                    startTranslating()
                }
            },
        )
    }

    /**
     * Replaces the default back behavior, so a document with an empty path asks before leaving.
     */
    override fun onBackPressed() {
        confirmExit()
    }
}
