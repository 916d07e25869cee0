/*
 * Shows captured images in a pager where the user can rotate and crop them, then runs recognition
 * through an OcrModule chosen by the "type" extra. The start button plays a scanning animation and
 * waits for the VIP state from PaySdk. It then either hands the adapter's exported images to the
 * module or shows a blurred paywall. A successful module result becomes a document that opens the
 * translate or general result screen and closes this one. onResume restarts recognition when the
 * user returns from the paywall as a VIP.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityCaptureResultBinding
import app.dialog.MessageDialog
import com.bjhytc.bear.ocr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tools.app.base.BaseActivity
import com.tools.app.common.BitmapLoader
import com.tools.app.common.DeviceChecker
import com.tools.app.common.dpToPx
import com.tools.app.common.showToastRes
import com.tools.app.factory.ModuleCallbackAdapter
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrPicTranslateModule
import com.tools.app.factory.PathTypeListener
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CaptureResultActivity : BaseActivity() {
    companion object {
        fun launch(
            context: Context,
            uri: ArrayList<String>,
            type: String,
            fromResultPage: Boolean = false,
            src: String = "auto",
            dst: String = "en"
        ) {
            // With an empty list nothing is started, so every launch made through this helper
            // carries at least one image path.
            if (uri.size == 0) return
            val intent = Intent(context, CaptureResultActivity::class.java)
            // These extra keys are read back in onCreate and initTranslate; srcLang and dstLang
            // only take effect when type is "pzfy".
            intent.putExtra("uri", uri)
            intent.putExtra("type", type)
            intent.putExtra("fromPage", fromResultPage)
            intent.putExtra("srcLang", src)
            intent.putExtra("dstLang", dst)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the pages with their rotation and crop state; exportImages() on it supplies what
     * recognition actually reads.
     */
    val adapter = ImageEditAdapter(this)
    private var uriList: ArrayList<String>? = null
    var type = ""
    /**
     * Assigned only in startRecognizing; reading it earlier, for example in showResult, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var module: OcrModule
    /**
     * Filled in the background from the first path for non-VIP users; showBlur prefers it over
     * loading the current page through Glide.
     */
    var presetBitmap: Bitmap? = null
    private val viewBinding by lazy { ActivityCaptureResultBinding.inflate(layoutInflater) }

    var fromResultPage: Boolean = false
    /**
     * Kept so stopScanAnimation can cancel the running set; null until the first scan starts.
     */
    private var scanAnimator: AnimatorSet? = null


    private fun startScanAnimation() {
        viewBinding.recognizing.visibility = View.VISIBLE
        viewBinding.scaning.visibility = View.VISIBLE
        // 创建上下移动的动画
        val moveAnimation = ObjectAnimator.ofFloat(
            viewBinding.scaning,
            View.TRANSLATION_Y,
            -100.dpToPx().toFloat(), 450.dpToPx().toFloat(),0f
        ).apply {
            // Three evenly spaced keyframes: the line travels from -100dp to 450dp in the first
            // 2000 ms, then back to 0 in the next 2000 ms.
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // 创建上下翻转的动画
        val flipAnimation = ObjectAnimator.ofFloat(
            viewBinding.scaning,
            View.SCALE_Y,
            1f,1f,1f,1f,1f, -1f,-1f,-1f,-1f,-1f
        ).apply {
            // Ten evenly spaced values switch from 1 to -1 between about 1778 ms and 2222 ms,
            // around the 2000 ms turning point of the move, so the line mirrors as it reverses.
            duration = 4000  // 配合移动动画的时间
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

        // 将两个动画组合在一起
        scanAnimator = AnimatorSet().apply {
            // Both animators repeat forever with the same 4000 ms duration, so they stay in phase.
            playTogether(moveAnimation, flipAnimation)
            start()
        }
    }



    private fun stopScanAnimation() {
        // Null-safe because showError or showResult can run before any scan has started.
        scanAnimator?.cancel()
        viewBinding.scaning.clearAnimation()
        // Hiding the view covers whatever offset the cancelled animator left; the next start
        // begins again at -100dp.
        viewBinding.scaning.visibility = View.GONE
    }

    /**
     * VIP用户, 识别完直接显示结果界面
     */

    private fun startRecognizingWithDelay() {
        startScanAnimation()
        lifecycleScope.launch {
            // collectLatest cancels the block still running for an older value when a new vip
            // state arrives, including a pending delay(2500), so becoming VIP within those 2.5 s
            // skips the blur. Each branch ends with cancel(), which stops the collection: a VIP
            // state that comes later reaches this screen only through onResume, which restarts
            // recognition when the paywall is showing.
            PaySdk.vipInfoFlow.collectLatest {
                if (it?.isVip() == true) {
                    startRecognizing()
                    cancel()
                } else if (type == "wz" && DeviceChecker.isAvailable()) {
                    startRecognizing()
                    cancel()
                } else {
                    // Keeps the scan animation running for 2.5 s before the paywall replaces it.
                    delay(2500)
                    showBlur()
                    cancel()
                }
            }
        }
    }

    /**
     * 进度
     */
    private fun updateMultiImageProgress(current: Int, total: Int, percent: Float) {
        // A single image never shows the bar; with total 1 the panel is hidden.
        if (total > 1) {
            viewBinding.multiImageProgress.visibility = View.VISIBLE
            viewBinding.progressText.text = getString(R.string.multi_image_progress,current, total)
            // percent is a fraction, so 0.4 gives a bar value of 40 and the label "40".
            viewBinding.progressBar.progress = (percent * 100).toInt()
            viewBinding.percentText.text = getString(R.string.multi_image_progress_percentage, (percent * 100).toInt())

            // 动态设置百分比文字的位置
            val params = ConstraintSet().apply {
                // Cloning copies the panel's current constraints, so only the label's bias changes
                // when the set is applied.
                clone(viewBinding.multiImageProgress)
                // The same fraction positions the label, so 0.4 places it 40% across and it tracks
                // the bar.
                setHorizontalBias(viewBinding.percentText.id, percent)
            }
            params.applyTo(viewBinding.multiImageProgress)
        } else {
            viewBinding.multiImageProgress.visibility = View.GONE
        }
    }

    /**
     * 逻辑抽象
     */
    private fun startRecognizing() {
        // A fresh module is built on every run, so a retry after an error or a restart from
        // onResume does not reuse the previous one.
        module = OcrModuleFactory.createModule(this@CaptureResultActivity, type)
        val exportImages = adapter.exportImages()
        // No page could be read: the modules need an image, so this fails like a recognition.
        if (exportImages.isEmpty()) return showError()

        // 设置翻译语言
        if (module is OcrPicTranslateModule) {
            val translateModule = module as OcrPicTranslateModule
            // Languages come from the picker at the moment recognition starts, not from the launch
            // extras, so changes the user made since initTranslate are honoured.
            translateModule.targetLanguage = viewBinding.translateView.getDstLang()
            translateModule.sourceLanguage = viewBinding.translateView.getSrcLang()
        }
        // 设置回调
        val callbackBuilder = OcrModule.CallbackBuilder()
        callbackBuilder.onResult { success ->
                if (success) {
                    // For modules that support editing, success alone does not open the result;
                    // showResult waits for onPathSelected from the completion listener.
                    if (module.supportsEdit()) {
                        module.setOnCompletionListener(object : PathTypeListener {
                            override fun onPathSelected(path: String, type: String) {
                                // 识别结束后显示结果
                                showResult()
                            }
                        })
                    } else {
                        // 其他模式识别完立即跳转预览界面
                       showResult()
                    }
                } else {
                    showError()
                }
            }
        callbackBuilder.onProgress { current, total, percent ->
                lifecycleScope.launch(Dispatchers.Main) {
                    updateMultiImageProgress(current, total, percent)
                }
            }
        // 设置回调给OcrModule
        module.setOnModuleListener(ModuleCallbackAdapter(callbackBuilder))
        module.showImages(exportImages)
    }

    /**
     * 翻译设置
     */
    private fun initTranslate() {
        // Only type "pzfy" turns on the language picker.
        viewBinding.translateView.enableTranslate(type == "pzfy")
        if (type == "pzfy") {
            // Fallbacks match the defaults of launch().
            val src = intent.getStringExtra("srcLang") ?: "auto"
            val dst = intent.getStringExtra("dstLang") ?: "en"
            viewBinding.translateView.setSrcLanguage(src)
            viewBinding.translateView.setDstLanguage(dst)
        }
    }

    /**
     * UI状态管理
     */
    fun showResult() {
        // The document is built on the calling thread; only the UI work moves to Main.
        val document = module.buildDocument()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            // When the document is null the screen stays open and no error toast is shown; only
            // the recognizing overlay is hidden.
            if (document != null)  {
                if (module is OcrPicTranslateModule) {
                    PicTranslateResultActivity.start(
                        this@CaptureResultActivity,
                        document,
                        viewBinding.translateView.getSrcLang(),
                        viewBinding.translateView.getDstLang()
                    )
                }  else {
                    GeneralResultActivity.start(this@CaptureResultActivity, document, fromResultPage)
                }
                // Closing this screen means Back from the result screen skips the capture editor.
                finish()
            }
            viewBinding.recognizing.visibility = View.GONE
        }

    }

    // 多页视图

    var currentIndex = 0

    private fun updatePageIndicator() {
        adapter.setCurrentPosition(currentIndex)
        // Index 0 of three pages shows "1/3".
        viewBinding.pageIndicator.text = "${currentIndex + 1}/${uriList?.size}"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        fromResultPage = intent.getBooleanExtra("fromPage", false)

        // 1. 数据初始化
        uriList = intent.getStringArrayListExtra("uri")
        // A missing extra becomes the string "null", which matches neither "wz" nor "pzfy".
        type = intent.getStringExtra("type").toString()
        uriList?.let { list ->
            viewBinding.viewPager.adapter = adapter
            adapter.setImages(list, true, false)

            // 配置多页视图
            if (list.size > 1) {
                // Page controls and the indicator are shown only when there is more than one
                // image.
                viewBinding.multiImageGroup.visibility = View.VISIBLE

                // 初始化分页指示器和按钮
                viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updatePageIndicator()
                    }
                })

                viewBinding.nextButton.setOnClickListener {
                    // The bounds keep the index within 0..size-1; setting currentItem also fires
                    // onPageSelected with the same index.
                    if (currentIndex < list.size - 1) {
                        currentIndex++
                        viewBinding.viewPager.currentItem = currentIndex
                        updatePageIndicator()
                    }
                }

                viewBinding.prevButton.setOnClickListener {
                    if (currentIndex > 0) {
                        currentIndex--
                        viewBinding.viewPager.currentItem = currentIndex
                        updatePageIndicator()
                    }
                }
            } else {
                viewBinding.multiImageGroup.visibility = View.GONE
            }

            //文字链接文案修正

            if (type == "pzfy") {
                viewBinding.startButton.text = getString(R.string.result_operation_translate)
                viewBinding.tipText.setText(R.string.translate_single_tips)
                viewBinding.tipCropText.setText(R.string.translate_crop_tips)
            } else if (list.size > 1) {
                viewBinding.tipText.setText(R.string.recog_multi_tips)
            }

            // 绑定 crop 状态监听器
            adapter.setCropStateListener(object : ImageEditAdapter.OnCropStateChangedListener {
                override fun onCropStateChanged(isCrop: Boolean) {
                    if (isCrop) {
                        viewBinding.actionButton.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        viewBinding.actionButton.setText(R.string.recog_operation_crop)
                    }
                }
            })

            // 提前预热模糊图片
            if (!PaySdk.isVip()) {
                // Runs in lifecycleScope, so it is cancelled with the activity; if it has not
                // finished when showBlur runs, the Glide path is used.
                lifecycleScope.launch {
                    val bitmapLoader = BitmapLoader()
                    presetBitmap = bitmapLoader.loadBitmap(list[0])
                }
            }
        }

        // 2. 开始识别按钮监听器
        viewBinding.startButton.setOnClickListener {
            // 开始识别
            startRecognizingWithDelay()
        }

        // 3. 编辑按钮
        viewBinding.cropButton.setOnClickListener {
            // In this code the crop button rotates left and the rotate button rotates right;
            // cropping is toggled by actionButton.
            adapter.rotateLeft()
        }
        viewBinding.rotateButton.setOnClickListener {
            adapter.rotateRight()
        }
        viewBinding.actionButton.setOnClickListener {
            toggleCrop()
        }
        initTranslate()
        // The pager's size is only known after layout; the listener removes itself on the first
        // call, so the canvas size is set once.
        viewBinding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听器，防止重复回调
                viewBinding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // 获取 ViewPager2 的宽高
                val width = viewBinding.viewPager.width
                val height = viewBinding.viewPager.height

                // 传递给 adapter ，在这里设置 canvas image 的大小
                adapter.setCanvasSize(width, height)
            }
        })
    }

    private fun handleExit() {
        // Back first dismisses the paywall; only when it is hidden does the exit confirmation
        // appear.
        if (viewBinding.vipPart.visibility == View.VISIBLE) {
            viewBinding.vipPart.visibility = View.GONE
            return
        }
        val dialog = MessageDialog(this)
        dialog.setMessage(getString(R.string.edit_result_exit_tips))
        dialog.setPositiveButton(getString(R.string.common_confirm)) {
            this@CaptureResultActivity.finish()
        }
        dialog.setNegativeButton(getString(R.string.common_cancel))
        dialog.show()
    }

    private fun showBlur() {
        stopScanAnimation()
        val uriList = uriList
        // A VIP reaching this point keeps the current image, but the paywall panel is still shown.
        if (uriList != null && !PaySdk.isVip()) {

            if (presetBitmap != null) {
                Logger.e("use blue bitmap")
                viewBinding.imageView.setImageBitmap(presetBitmap)
            } else {
                Logger.e("use glide bitmap")
                Glide.with(viewBinding.imageView)
                    .load((uriList[currentIndex]))
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                    .into(viewBinding.imageView)
            }
        }
        viewBinding.recognizing.visibility = View.GONE
        viewBinding.vipPart.visibility = View.VISIBLE
        // An empty listener makes the image clickable so it takes taps while the paywall is up.
        viewBinding.imageView.setOnClickListener { }
        viewBinding.vipButton.setOnClickListener {
            VipActivity.start(this@CaptureResultActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from VipActivity as a VIP hides the paywall and replays the start click, which
        // collects the VIP flow again and recognizes at once.
        if (viewBinding.vipPart.visibility == View.VISIBLE) {
            if (PaySdk.isVip()) {
                viewBinding.vipPart.visibility = View.GONE

                viewBinding.startButton.performClick()
            }
        }
    }

    private fun toggleCrop() {
        adapter.toggleCrop()
    }

    fun showError() {
        // Leaves the user on this screen with the images intact so they can start again.
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            viewBinding.recognizing.visibility = View.GONE
            showToastRes(R.string.recog_error_toast_common)
        }
    }

    override fun onBackPressed() {
        // Super is not called, so Back never closes the screen without going through handleExit.
        handleExit()
    }
}
