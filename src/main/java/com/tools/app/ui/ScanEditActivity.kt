/*
 * Shows a list of image URI strings from the intent in a pager through ImageEditAdapter, which
 * handles rotation and crop toggling, with page arrows and an indicator when there is more than
 * one image. Pressing recognize starts a looping scan-line animation and takes the first VIP state
 * from PaySdk.vipInfoFlow. For a VIP it exports the edited images and opens ScanResultActivity;
 * otherwise it waits 2.5 s and shows a preview with the unlock panel. For non-VIP users the first
 * image is preloaded into pendingBitmap for that preview. onResume runs recognition again when the
 * unlock panel is showing and the user has since become VIP.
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
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bjhytc.bear.ocr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tools.app.common.BitmapLoader
import com.tools.app.common.OcrConstants
import com.tools.app.common.dpToPx
import app.binding.ActivityScanEditBinding
import com.tools.app.entity.ScanItem
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.pay.PaySdk
import app.dialog.MessageDialog
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ScanEditActivity :
    com.tools.app.base.BaseActivity() {
    /**
     * Lazy, so inflation happens on first access in onCreate, when layoutInflater is available.
     */
    private val binding: ActivityScanEditBinding by lazy { ActivityScanEditBinding.inflate(layoutInflater) }

    private var imageUris: java.util.ArrayList<String>? = null
    private val adapter = ImageEditAdapter(this)

    /**
     * Index into OcrConstants.scanItems, read from the "type" extra with default 0; a value
     * outside that list makes onCreate throw.
     */
    private var type: Int = 0
    private var scanItem: ScanItem = OcrConstants.scanItems[0]

    /**
     * Set only for non-VIP users, once the coroutine load finishes; while it is still null,
     * showEditorContent loads the current page through Glide instead.
     */
    private var pendingBitmap: Bitmap? = null
    /**
     * Zero-based pager position shared by the arrow buttons, the page callback, the indicator and
     * the preview.
     */
    private var currentPage = 0
    private var scanAnimator: AnimatorSet? = null

    companion object {
        /**
         * The extra keys "uri" and "type" must match the keys read in onCreate.
         */
        fun start(context: Context, uri: java.util.ArrayList<String>, type: Int) {
            val intent = Intent(context, ScanEditActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        imageUris = intent.getStringArrayListExtra("uri")
        type = intent.getIntExtra("type", 0)
        scanItem = OcrConstants.scanItems[type]
        // Without the "uri" extra, the pager, arrows, crop label listener and preload are all
        // skipped, and only the button listeners are set.
        imageUris?.let { uris ->
            binding.viewPager.adapter = adapter
            adapter.setImages(uris, true, false)
            // Posted so it runs after layout, when the pager's width and height are measured
            // rather than zero.
            binding.viewPager.post { adapter.setCanvasSize(binding.viewPager.width, binding.viewPager.height) }
            if (uris.size > 1) {
                binding.multiImageGroup.isVisible = true
                binding.viewPager.registerOnPageChangeCallback(object :
                    androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        setCurrentPage(position)
                        updatePageIndicator()
                    }
                })

                binding.nextPage.setOnClickListener { // 下一页按钮点击监听
                    // Stops at the last index; with 3 URIs currentPage goes no higher than 2.
                    // Setting currentItem also fires onPageSelected, which stores the same page
                    // again.
                    if (currentPage < uris.size - 1) {
                        currentPage++
                        binding.viewPager.currentItem = currentPage
                        updatePageIndicator()
                    }
                }

                binding.prevPage.setOnClickListener {
                    if (currentPage > 0) {
                        currentPage--
                        binding.viewPager.currentItem = currentPage
                        updatePageIndicator()
                    }
                }
            } else {
                binding.multiImageGroup.isVisible = false
            }
            // Keeps the crop button label in step with the adapter's crop state, whichever way
            // that state changed.
            adapter.setCropStateListener(object : ImageEditAdapter.OnCropStateChangedListener {
                override fun onCropStateChanged(isCrop: Boolean) {
                    if (isCrop) {
                        binding.crop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.crop.setText(R.string.recog_operation_crop)
                    }
                }
            })
            // Bound to lifecycleScope, so the preload is cancelled if the activity is destroyed
            // first.
            if (!PaySdk.isVip()){
                lifecycleScope.launch {
                    val bitmap = BitmapLoader().loadBitmap(uris[0])
                    setPendingBitmap(bitmap)
                }
            }
        }

        binding.recognize.setOnClickListener { startRecognition() }

        binding.rotateLeft.setOnClickListener {
            adapter.rotateLeft()
        }

        binding.rotateRight.setOnClickListener { // 向右旋转按钮点击监听
            adapter.rotateRight()
        }

        binding.crop.setOnClickListener {
            applyCrop()
        }

        binding.back.setOnClickListener {
            showExitDialog()
        }
    }



    override fun onResume() {
        super.onResume()
        // Applies only after the unlock panel has been shown; hiding it first stops a later resume
        // from triggering recognition again, and performClick reruns startRecognition.
        if (binding.vipPart.visibility == View.VISIBLE && PaySdk.isVip()){
            binding.vipPart.isVisible = false
            binding.recognize.performClick()
        }
    }

    fun updatePageIndicator() {
        adapter.setCurrentPosition(currentPage)
        // The denominator is scanItem.count, not the URI count; on page 0 with a count of 3 it
        // shows "1/3".
        binding.pageIndicator.text = "${currentPage + 1}/${scanItem.count}"
    }

    private fun applyCrop() {
        adapter.toggleCrop()

    }

    private fun startRecognition() {
        startScanAnimation()
        lifecycleScope.launch {
            // collectLatest cancels the 2.5 s delay when a new VIP state arrives. The cancel()
            // after a branch stops the collection: a VIP state that comes later reaches this
            // screen only through onResume, which recognizes again when the paywall is showing.
            PaySdk.vipInfoFlow.collectLatest {
                // A null VIP state counts as non-VIP and takes the delayed path.
                if (it?.isVip() == true){
                    navigateToResult()
                }else{
                    delay(2500L)
                    showEditorContent()
                }
                cancel()
            }
        }

    }

    private fun startScanAnimation() {
        binding.recognizing.isVisible = true
        binding.scaning.isVisible = true

        val translationAnimator =
            ObjectAnimator.ofFloat(binding.scaning, View.TRANSLATION_Y, -100.dpToPx().toFloat(), 450.dpToPx().toFloat(), 0f).apply {
                duration = 4000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }

        val flipAnimator =
            ObjectAnimator.ofFloat(binding.scaning, View.SCALE_Y, 1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f).apply {
                duration = 4000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }

        val animatorSet = AnimatorSet().apply {
            playTogether(translationAnimator, flipAnimator)
        }
        // Kept so stopScanAnimation can cancel the infinite set.
        scanAnimator = animatorSet
        animatorSet.start()
    }

    private fun stopScanAnimation() {
        scanAnimator?.cancel()
        binding.scaning.clearAnimation()
        binding.scaning.isVisible = false
    }

    private fun navigateToResult() {
        // The exported URIs of the edited images are passed on together with the same type index.
        val uris = adapter.exportImages()

        ScanResultActivity.start(this, uris, type)

        // This screen stays in the back stack, so the animation and overlays are reset for when
        // the user returns.
        stopScanAnimation()
        binding.recognizing.isVisible = false
        binding.scaning.isVisible = false
    }

    private fun showExitDialog() {
        MessageDialog(this).apply {
            setMessage(getString(R.string.edit_result_exit_tips))
            // Only confirm finishes the activity; the negative button just closes the dialog.
            setPositiveButton(getString(R.string.common_confirm)) {
                finish()
            }
            setNegativeButton(getString(R.string.common_cancel))
            show()
        }
    }

    /**
     * Routes the back key to the same exit confirmation as the on-screen back button.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    fun setPendingBitmap(bitmap: Bitmap?) {
        this.pendingBitmap = bitmap
    }

    fun setCurrentPage(page: Int) {
        this.currentPage = page
    }

    fun showEditorContent() {
        stopScanAnimation()

        imageUris?.let { uris ->
            if (!PaySdk.isVip()){
                // The preloaded bitmap is always the first image, whatever the current page is.
                // Only when it is absent is the current page loaded with the BlurTransformation(90)
                // transformation.
                pendingBitmap?.let { bitmap ->
                    binding.previewImage.setImageBitmap(bitmap)
                } ?: run {
                    Glide.with(binding.previewImage).load(uris[currentPage])
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(90)))
                        .into(binding.previewImage)
                }
            }
        }

        binding.recognizing.isVisible = false
        // Setting even an empty listener makes the preview clickable, so taps on it are consumed
        // and do not reach views beneath.
        binding.previewImage.setOnClickListener {
        }

        // onResume checks the visibility of this panel to decide whether to run recognition again
        // after a purchase.
        binding.vipPart.isVisible = true
        binding.unlockVip.setOnClickListener {
            VipActivity.start(this@ScanEditActivity)
        }
    }
}
