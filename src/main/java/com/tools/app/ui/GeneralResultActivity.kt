/*
 * Shows a recognized Document passed in the launching Intent. The result UI comes from an
 * OcrModule chosen by the document's type. onCreate reads the extras and builds the module.
 * showDocument then fills the three containers with the module's views, feeds the page images to a
 * ViewPager2 and registers the module callbacks for load result, panel toggling and file sharing.
 * pageIndex and pageCount are shared by the page-change callback and updatePageIndicator, and
 * every way out goes through confirmExit.
 */
package com.tools.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityGeneralResultBinding
import app.binding.PreviewLayoutBinding
import dialog.InputDialog
import app.dialog.MessageDialog
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.Prefs
import com.tools.app.common.AppUtils
import com.tools.app.common.CacheCleaner
import com.tools.app.common.DeviceChecker
import com.tools.app.common.Events
import com.tools.app.common.DocumentTypes
import com.tools.app.db.Document
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.PathTypeListener
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.adapter.ImagePagerAdapter
import com.tools.app.utils.Logger
import analytics.Analytics
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GeneralResultActivity : BaseActivity() {


    private val binding by lazy { ActivityGeneralResultBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate before showDocument runs; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var module: OcrModule
    /**
     * Read from the "from_page" extra, false when absent; when true, exitToMain only finishes
     * instead of starting MainActivity.
     */
    private var fromPage = false

    /**
     * Zero-based; the indicator shows it plus one.
     */
    private var pageIndex: Int = 0
    private var pageCount: Int = 0

    private val adapter = ImagePagerAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fromPage = intent.getBooleanExtra("from_page", false)
        // Filled from the "recognized_doc" extra that Launcher.start puts in as a Serializable.
        doc = intent.getSerializableExtra("recognized_doc") as Document
        // Until the document is set up, the back button only finishes; it is rebound to
        // onBackClicked once showDocument has run.
        binding.backButton.setOnClickListener { onCloseClicked(it) }
        val document = doc
        if (document == null) {
            finish()
            return
        }
        Logger.log("recognize:" + document.type)
        // A non-empty type is also logged as an analytics event of the same name.
        if (document.type.isNotEmpty()) {
            Analytics.logEvent(document.type)
            if (document.type == "wz") {
                // For type "wz" with an empty path while DeviceChecker reports available,
                // Prefs.tryCount is increased by one.
                if (DeviceChecker.isAvailable() && TextUtils.isEmpty(document.path)) {
                    Prefs.tryCount += 1
                    Logger.log("trycount:" + Prefs.tryCount)
                    if (!DeviceChecker.isAvailable()) {
                        FlowBus.post(Events.REFRESH_OCR)
                    }
                }
            }
        }
        // The type picks the module, and the title goes both to the module and to the title view.
        module = OcrModuleFactory.createModule(this, document.type)
        module.setDocumentTitle(document.title)
        binding.titleText.setText(document.title)
        showDocument()
        binding.backButton.setOnClickListener { onBackClicked(it) }
        // After 500 ms clickToggle is called; the coroutine is cancelled if the activity is
        // destroyed before then.
        lifecycleScope.launch {
            delay(500)
            module.clickToggle()
        }
    }


    /**
     * Null only before onCreate sets it; confirmExit and exitToMain rely on that with !!.
     */
    private var doc: Document? = null

    /**
     * Does nothing when doc is null; setupViews runs first so loadPreviewLayout can later replace
     * the image view it adds.
     */
    private fun showDocument() {
        doc?.let {
            setupViews()
            val list = it.getImgPathList()
            // Set before updatePageIndicator so the count is right on first show: three images
            // give "1/3", one image hides the indicator.
            pageCount = list.size
            binding.viewPager.adapter = adapter
            updatePageIndicator()
            adapter.setImages(list)
            // Stores the new position, then redraws the indicator; selecting position 2 of 3 shows
            // "3/3".
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setCurrentPage(position)
                    updatePageIndicator()
                }
            })
            // A true load result hooks openFile to the module's path selection, only when the
            // module supports editing; a false result swaps in the preview layout.
            module.loadDocument(it) {
                onResult {
                    if (it) {
                        if (module.supportsEdit()) {
                            module.setOnCompletionListener(object : PathTypeListener {
                                override fun onPathSelected(path: String, type: String) {
                                    openFile(File(path), type)
                                }
                            })
                        }
                    } else {
                        loadPreviewLayout()
                    }
                }
                // True slides the result panel in, false slides it out.
                onShowChanged {
                    Logger.log("toggle to $it")
                    if (it) {
                        animatePanelIn()
                    } else {
                        animatePanelOut()
                    }
                }
                // Both ready and exported files end in the same share sheet.
                onFileReady { file ->
                    sendFile(file)
                }
                onFileExported { file ->
                    sendFile(file)
                }
            }
        }
    }

    private fun loadPreviewLayout() {
        // Clearing drops the module's image view from setupViews, so only the preview fills the
        // container.
        binding.imageContainer.removeAllViews()
        val bindingView = PreviewLayoutBinding.inflate(layoutInflater)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        binding.imageContainer.addView(bindingView.root, layoutParams)
    }

    // Animates the panel's top margin from 5dp to 292dp
    private fun animatePanelIn() {
        // The keyboard is hidden before the 300 ms slide; dpToPx turns both ends into pixels for
        // the current screen.
        hideKeyboard()
        // The same LayoutParams object is changed and reassigned on every frame, since reassigning
        // is what makes the view lay out again.
        val layoutParams = binding.resultPanel.layoutParams as ConstraintLayout.LayoutParams
        val animator = ValueAnimator.ofInt(AppUtils.dpToPx(5), AppUtils.dpToPx(292)).apply {
            duration = 300
        }
        animator.addUpdateListener {
            applyPanelMarginIn(layoutParams, it)
        }
        animator.start()
    }

    private fun applyPanelMarginIn(
        layoutParams: ConstraintLayout.LayoutParams,
        animator: ValueAnimator,
    ) {
        // animatedValue holds an Int because the animator was built with ofInt.
        layoutParams.topMargin = animator.animatedValue as Int
        binding.resultPanel.layoutParams = layoutParams
    }

    private fun updatePageIndicator() {
        // The indicator only shows when there is more than one page.
        if (pageCount > 1) {
            binding.imageIndicator.visibility = View.VISIBLE
            binding.imageIndicator.text = "${pageIndex + 1}/$pageCount"
        } else {
            binding.imageIndicator.visibility = View.GONE
        }
    }

    // Animates the panel's top margin from 292dp back to 5dp
    private fun animatePanelOut() {
        // Mirror of animatePanelIn, running the margin the other way.
        hideKeyboard()
        val layoutParams = binding.resultPanel.layoutParams as ConstraintLayout.LayoutParams
        val animator = ValueAnimator.ofInt(AppUtils.dpToPx(292), AppUtils.dpToPx(5)).apply {
            duration = 300
        }
        animator.addUpdateListener {
            applyPanelMarginOut(layoutParams, it)
        }
        animator.start()
    }

    private fun applyPanelMarginOut(
        layoutParams: ConstraintLayout.LayoutParams,
        animator: ValueAnimator,
    ) {
        layoutParams.topMargin = animator.animatedValue as Int
        binding.resultPanel.layoutParams = layoutParams
    }

    private fun hideKeyboard() {
        // Uses the root view's window token, so whichever field holds focus in this window loses
        // the keyboard.
        val imm = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun setupViews() {
        // Each container is cleared first, so repeated setup never stacks views.
        binding.controlsContainer.removeAllViews()
        // The module supplies all three views; controls take their own height while the image and
        // text fill their containers.
        binding.controlsContainer.addView(
            module.createControlsView(),
            ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )

        binding.imageContainer.removeAllViews()
        val imageView = module.createImageView()
        binding.imageContainer.addView(imageView, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        binding.textContainer.removeAllViews()
        binding.textContainer.addView(
            module.createTextView(),
            ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )

        // Tapping the title clicks the rename button, so both paths open the same dialog.
        binding.titleText.setOnClickListener { triggerRenameClick(it) }
        binding.renameButton.setOnClickListener { showRenameDialog(it) }

    }

    private fun showRenameDialog(it: View) {
        InputDialog(this@GeneralResultActivity).apply {
            title = getString(R.string.doc_action_rename)
            setCallback(object : InputDialog.InputDialogCallback {
                override fun onConfirm(fileName: String): Boolean {
                    // Blank or whitespace-only names are ignored; others are trimmed, so "  Notes
                    // " becomes "Notes" in both the view and the module. true is returned either
                    // way.
                    if (!TextUtils.isEmpty(fileName.trim())) {
                        binding.titleText.text = fileName.trim()
                        module.setDocumentTitle(fileName.trim())
                    }
                    return true
                }
            })
            // The dialog opens pre-filled with the current title.
            show(binding.titleText.text.toString())
        }
    }

    private fun confirmExit() {
        // A document with no path yet asks for confirmation before leaving; one with a path just
        // hides the keyboard and finishes.
        if (TextUtils.isEmpty(doc!!.path)) {
            val dialog = MessageDialog(this).apply {
                setMessage(getString(R.string.recognition_result_exit_tips))
                setPositiveButton(
                    getString(R.string.common_confirm),
                    positiveListener = { exitToMain(it) }
                )
                setNegativeButton(getString(R.string.common_cancel))
            }
            dialog.show()
        } else {
            hideKeyboard()
            finish()
        }
    }

    private fun exitToMain(it: View) {
        // Opened from a page, the activity only finishes; otherwise MainActivity is started on
        // "IMAGE" for image types or "OCR" for the rest.
        if (fromPage) {
            finish()
        } else if (DocumentTypes.isImageType(doc!!.type)) {
            MainActivity.start(this@GeneralResultActivity, "IMAGE")
            finish()
        } else {
            MainActivity.start(this@GeneralResultActivity, "OCR")
            finish()
        }
    }

    fun openFile(f: File, ext: String) {
        // The path is logged, then CacheCleaner.clearCache runs on the IO dispatcher, away from
        // the main thread.
        Logger.log("open->${f.path}")
        lifecycleScope.launch(Dispatchers.IO) {
            f.path
            CacheCleaner.clearCache(this@GeneralResultActivity)
        }
    }

    private fun sendFile(file: File) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The authority is packageName plus ".scanner.FILE_PROVIDER"; FileProvider throws
            // IllegalArgumentException when no such provider is declared or the file lies outside
            // its configured paths.
            val uri = FileProvider.getUriForFile(
                this@GeneralResultActivity,
                packageName + ".scanner.FILE_PROVIDER",
                file
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                setDataAndType(uri, "application/octet-stream")
                putExtra(Intent.EXTRA_STREAM, uri)
                // setFlags replaces any earlier flags, so the read grant is set first and NEW_TASK
                // is added on top; the grant lets the receiving app open the URI.
                setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(shareIntent)
        }
    }

    private fun triggerRenameClick(v: View) {
        binding.renameButton.performClick()
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    private fun onBackClicked(v: View) {
        confirmExit()
    }

    fun setCurrentPage(i: Int) {
        pageIndex = i
    }

    companion object Launcher {
        /**
         * Types "pzfy" and "tp_pdf" go to their own result screens and return early; any other
         * type opens this activity with the document and from flag as extras.
         */
        fun start(context: Context, doc: Document, from: Boolean = false) {
            if (TextUtils.equals(doc.type, "pzfy")) {
                PicTranslateResultActivity.start(context, doc)
                return
            }
            if (TextUtils.equals(doc.type, "tp_pdf")) {
                ImageToPdfResultActivity.start(context, doc)
                return
            }
            val intent = Intent(context, GeneralResultActivity::class.java)
            intent.putExtra("recognized_doc", doc)
            intent.putExtra("from_page", from)
            context.startActivity(intent)
        }
    }

    /**
     * The system back action goes through the same exit check as the on-screen back button.
     */
    override fun onBackPressed() {
        confirmExit()
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
