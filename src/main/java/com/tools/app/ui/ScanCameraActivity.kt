/*
 * Runs a camera screen that collects one or more images for the scan mode picked in a horizontal
 * list, then hands them to ScanEditActivity. setupViews wires every control. A camera shot goes
 * through CameraHelper.takePicture and processCapturedImage, which rotates it by its EXIF
 * orientation and crops it to the on-screen mask window. A gallery pick is added as a path without
 * cropping. Both append to capturedPaths and call updateProgress, which advances the counter,
 * swaps the mask template and leaves the screen once the mode's count is reached. currentIndex,
 * capturedPaths and the two mask rectangles are the state shared by these paths, and changing mode
 * resets the list.
 */
package com.tools.app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.Prefs
import com.tools.app.common.AppUtils
import com.tools.app.common.CameraHelper
import com.tools.app.common.FlashEvent
import com.tools.app.common.ImageUtils
import com.tools.app.common.OcrConstants
import com.tools.app.common.addClickScale
import com.tools.app.common.dpToPx
import com.tools.app.common.setRoundCornersDp
import app.binding.ActivityScanBinding
import com.tools.app.flowbus.observeEvent
import com.tools.app.ui.adapter.ScanModeAdapter
import com.tools.app.utils.Logger
import geometry.MappedPoint
import java.io.File

class ScanCameraActivity : BaseActivity() {
    /**
     * Index into scanItems for the selected mode. It starts at 1, which is also the only index for
     * which the help button is shown. It forms part of the Prefs key that records whether the
     * guide was already played.
     */
    private var currentIndex = 1

    /**
     * Image paths in capture order. Its size is the progress index that updateProgress compares
     * with the mode's count. It is cleared whenever a different mode is chosen, so images from two
     * modes are never mixed.
     */
    private val capturedPaths = ArrayList<String>()
    val scanItems = OcrConstants.scanItems
    /**
     * Both rectangles are filled by binding.mask.getMaskRect. processCapturedImage reads them to
     * build its crop, and skips cropping when either one has no area.
     */
    val maskRect = Rect()
    val canvasRect = Rect()
    private val scanRect = Rect()

    private val binding by lazy { ActivityScanBinding.inflate(layoutInflater) }
    private val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

    /**
     * hideGuideAnimation starts a 500 ms animation; finish() is called right away without waiting
     * for it to end.
     */
    private fun onBackClick(view: View) {
        hideGuideAnimation()
        finish()
    }

    /**
     * Gallery images go straight into capturedPaths by resolved path, without the EXIF rotation or
     * mask crop applied to camera shots.
     */
    private fun onGalleryResult(uri: Uri?) {
        Logger.e("file:$uri")
        // Nothing was picked
        if (uri == null) {
            return
        }
        capturedPaths.add(ImageUtils.getPathFromUri(uri, baseContext).toString())
        updateProgress()
    }

    private fun onPickImageClick(launcher: ActivityResultLauncher<Array<String>>, view: View) {
        hideGuideAnimation()
        launcher.launch(arrayOf("image/*"))
    }

    private fun onCaptureClick(view: View) {
        hideGuideAnimation()
        // take image
        // The shutter sound plays only when the system stream is audible; a missing AudioManager
        // counts as volume 0.
        if ((audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0) > 0) {
            shutterSound.value.play(android.media.MediaActionSound.SHUTTER_CLICK)
        }

        // A null Uri from the capture callback is dropped silently, so the counter does not
        // advance for a failed shot.
        CameraHelper.getInstance().takePicture(this, object : CameraHelper.CaptureCallback {
            override fun onCaptured(uri: Uri?, rotation: Int) {
                if (uri == null) {
                    return
                }
                processCapturedImage(uri)
            }
        })
    }

    /**
     * Uses the visibility of lottiePart as the record of whether the guide is currently showing.
     */
    private fun onToggleGuideClick(view: View) {
        if (binding.lottiePart.visibility == View.VISIBLE) {
            hideGuideAnimation()
        } else {
            showGuideAnimation()
        }
    }

    /**
     * Assigned in onCreate and only read in onCaptureClick.
     */
    private var audioManager: AudioManager? = null
    /**
     * Kept as a Lazy so the MediaActionSound is only built on the first audible capture. onDestroy
     * checks isInitialized so it never creates one just to release it.
     */
    private val shutterSound = lazy { MediaActionSound() }

    companion object {
        fun start(context: Context) {
            // Launches from MainActivity go through its runWithPermission gate instead of starting
            // directly.
            if (context is MainActivity) {
                context.runWithPermission {
                    context.startActivity(Intent(context, ScanCameraActivity::class.java))
                }
            } else {
                val intent = Intent(context, ScanCameraActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Toggles the flash chooser between VISIBLE and GONE. Choosing an option in flashGroup also
     * hides it.
     */
    private fun onFlashChooserClick(view: View) {
        hideGuideAnimation()
        if (binding.flashChooser.visibility != View.VISIBLE) {
            binding.flashChooser.visibility = View.VISIBLE
        } else {
            binding.flashChooser.visibility = View.GONE
        }
    }

    /**
     * Grows the guide from a zero-size point offset by half the screen width minus 20 dp to the
     * right and 320 dp up, to its laid-out place over 500 ms. The mask and both tips are hidden
     * first so they do not show behind it. lottiePart is made visible when the animator starts,
     * and the Lottie clip plays once (repeatCount 0) only after the entrance ends.
     */
    private fun showGuideAnimation() {
        Logger.e("show:guide_scan")
        binding.mask.visibility = View.GONE
        binding.scanTipsDown.visibility = View.GONE
        binding.scanTipsUp.visibility = View.GONE
        binding.lottie.imageAssetsFolder = "guide_scan/images"
        binding.lottie.setAnimation("guide_scan/data.json")
        binding.lottie.repeatCount = 0
        binding.lottie.setRoundCornersDp(20f)

        val scaleXAnimator = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 0f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 0f, 1f)
        val translationXAnimator = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_X,
            (AppUtils.getScreenWidth(this) / 2f - 20.dpToPx()),
            0f
        )
        val translationYAnimator =
            ObjectAnimator.ofFloat(binding.lottie, View.TRANSLATION_Y, -320.dpToPx().toFloat(), 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            scaleXAnimator,
            scaleYAnimator,
            translationXAnimator,
            translationYAnimator
        )
        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.lottiePart.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.lottie.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    private fun onSkipGuideClick(view: View) {
        hideGuideAnimation()
    }

    private fun onLottieClick(view: View) {
        hideGuideAnimation()
    }

    /**
     * Mirror of showGuideAnimation: shrinks the guide back toward the same offset point. Only when
     * that ends does it hide lottiePart and restore the mask and tips. Most user actions call it
     * first, even when the guide is already hidden. In that case its end listener just sets the
     * same visibilities again.
     */
    private fun hideGuideAnimation() {
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 1f, 0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 1f, 0f)
        val translationXAnimator = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_X,
            0f,
            (AppUtils.getScreenWidth(this) / 2f - 20.dpToPx()),
        )
        val translationYAnimator =
            ObjectAnimator.ofFloat(binding.lottie, View.TRANSLATION_Y, 0f, -320.dpToPx().toFloat())
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            scaleXAnimator,
            scaleYAnimator,
            translationXAnimator,
            translationYAnimator
        )
        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                binding.lottiePart.visibility = View.GONE
                binding.mask.visibility = View.VISIBLE
                binding.scanTipsDown.visibility = View.VISIBLE
                binding.scanTipsUp.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Reads the orientation from the file's EXIF data and maps it to 90, 180, 270 or 0 degrees for
     * any other value. It decodes and rotates the bitmap, crops it to the mask window, and records
     * the path. If decoding yields null, it returns before touching capturedPaths or the progress.
     */
    private fun processCapturedImage(uri: Uri) {
        val exif = ExifInterface(File(uri.path))
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        val capturedBitmap =
            uri.path?.let { filePath ->
                val decoded = ImageUtils.decodeBitmap(filePath)
                decoded?.let { ImageUtils.rotateBitmap(it, rotationAngle) }
            }
        if (capturedBitmap == null) {
            return
        }
        binding.mask.getMaskRect(maskRect, canvasRect)

        // If either rectangle has zero width or height, there is no window to crop to. The
        // uncropped file path is stored as it is.
        if (maskRect.width() * maskRect.height() * canvasRect.width() * canvasRect.height() == 0) {
            capturedPaths.add(uri.path.toString())
        } else {
            val bitmapWidth = capturedBitmap.width
            val bitmapHeight = capturedBitmap.height
            val scaleX = maskRect.width() * 1f / bitmapWidth
            val scaleY = maskRect.height() * 1f / bitmapHeight
            val bitmapRatio = bitmapWidth * 1f / bitmapHeight
            // The matrix scales the bitmap uniformly and centres it in mask space. For example, a
            // mask of 1000x500 (ratio 2) and a bitmap of 3000x4000 (ratio 0.75) make
            // isCenterVertical true. The scale is 1000/3000 ≈ 0.333, and the y shift is (500 −
            // 4000·0.333)/2 ≈ −417. The bitmap's width then fills the mask while its height
            // overflows evenly above and below.
            val isCenterVertical = maskRect.width() * 1f / maskRect.height() > bitmapRatio
            val matrix = Matrix().apply {
                var scale = scaleX
                if (!isCenterVertical) scale = scaleY
                postScale(scale, scale)
                if (isCenterVertical) {
                    postTranslate(
                        0.0f,
                        (maskRect.height() - bitmapHeight * scale) / 2,
                    )
                } else {
                    postTranslate(
                        (maskRect.width() - bitmapWidth * scale) / 2,
                        0.0f
                    )
                }
            }
            // The window's corners are taken back through the fit matrix into the bitmap, and the
            // resulting points bound the crop.
            val topLeft = MappedPoint.map(Point(canvasRect.left, canvasRect.top), matrix)
            val bottomRight = MappedPoint.map(Point(canvasRect.right, canvasRect.bottom), matrix)
            val croppedBitmap = ImageUtils.cropBitmap(
                capturedBitmap,
                topLeft.x,
                topLeft.y,
                bottomRight.x,
                bottomRight.y
            )

            // The cropped bitmap is written out through ImageUtils.saveBitmap, and the path it
            // returns is what gets recorded, not the original capture.
            val savedFile =
                ImageUtils.saveBitmap(this, croppedBitmap)
            capturedPaths.add(savedFile)
        }

        // This may start ScanEditActivity and finish the screen if the image just added completes
        // the mode's count.
        updateProgress()
    }

    private fun setupViews() {
        // The listener removes itself on its first call, so the mask is sized just once. This
        // happens after layout, when the view's real width and height are known, and it uses
        // template1 of the current item. The guide is played automatically the first time a given
        // mode index is opened on startup. The Prefs value 1 marks it as shown.
        binding.mask.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.mask.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.mask.setCanvasSize(binding.mask.width, binding.mask.height)
                binding.mask.setMaskSize(
                    scanItems[currentIndex].width,
                    scanItems[currentIndex].height,
                    scanItems[currentIndex].radius, scanItems[currentIndex].template1
                )
                val guideShown = Prefs.getInt("ocr_guide_scan$currentIndex")
                if (guideShown == 0) {
                    Prefs.putInt(
                        "ocr_guide_scan$currentIndex",
                        1
                    )
                    showGuideAnimation()
                }
            }
        })

        binding.close.setOnClickListener {
            onBackClick(it)
        }

        binding.closeLottie.setOnClickListener {
            onSkipGuideClick(it)
        }
        binding.lottie.setOnClickListener {
            onLottieClick(it)
        }

        // The launcher is registered here, inside onCreate. Activity Result APIs require
        // registration before the activity reaches STARTED.
        val pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
                onGalleryResult(uri)
            }
        binding.gallery.setOnClickListener {
            onPickImageClick(pickImageLauncher, it)
        }

        // Tap feedback for the capture button, from the addClickScale extension with 0.8f.
        binding.capture.addClickScale(.8f)
        binding.capture.setOnClickListener {
            onCaptureClick(it)
        }
        binding.help.setOnClickListener {
            onToggleGuideClick(it)
        }

        binding.flash.setOnClickListener {
            onFlashChooserClick(it)
        }

        // Re-applies the saved flash mode and its icon whenever a FlashEvent arrives, reading the
        // value from Prefs rather than from the event.
        this.observeEvent(FlashEvent) {
            val flashMode = Prefs.getFlashMode()
            CameraHelper.getInstance().setFlashMode(flashMode)
            // The values 0, 1 and 2 must match the flashMode values written by flashGroup below,
            // with anything else shown as the light icon.
            val flashModeRes = when (flashMode) {
                0 -> R.drawable.ic_flash_auto
                1 -> R.drawable.ic_flash_on
                2 -> R.drawable.ic_flash_off
                else -> R.drawable.ic_flash_light
            }
            CameraHelper.getInstance().setFlashMode(flashMode)
            binding.flash.setImageResource(flashModeRes)
        }
        // Picking a flash option applies it to the camera, persists it and closes the chooser. The
        // icon is updated at once instead of waiting for a FlashEvent.
        binding.flashGroup.setOnCheckedChangeListener { _, checkedId ->
            hideGuideAnimation()
            // The index saved to Prefs and the drawable chosen below must stay in the same order
            // as the FlashEvent mapping above.
            val flashMode = when (checkedId) {
                R.id.flash_auto -> 0
                R.id.flash_on -> 1
                R.id.flash_off -> 2
                else -> 3
            }
            val flashIcon = when (checkedId) {
                R.id.flash_auto -> R.drawable.ic_flash_auto
                R.id.flash_on -> R.drawable.ic_flash_on
                R.id.flash_off -> R.drawable.ic_flash_off
                else -> R.drawable.ic_flash_light
            }
            CameraHelper.getInstance().setFlashMode(flashMode)
            Prefs.setFlashMode(flashMode)
            binding.flashChooser.visibility = View.GONE
            binding.flash.setImageResource(flashIcon)
        }
        // Setup RecyclerView
        binding.modeRecyclerview.layoutManager = layoutManager
        val adapter = ScanModeAdapter()
        adapter.setSelectedPosition(currentIndex)
        adapter.setItems(scanItems)
        binding.modeRecyclerview.adapter = adapter
        adapter.setListener(object : ScanModeAdapter.OnScanItemClickListener {
            // Tapping the mode that is already selected does nothing. Switching modes drops the
            // images taken so far, resizes the mask to the new item's template1 and refreshes
            // maskRect and canvasRect. updateProgress then shows the counter from 1 again.
            override fun onScanItemClick(view: View?, position: Int) {
                hideGuideAnimation()
                if (position != currentIndex) {
                    capturedPaths.clear()
                    adapter.setSelectedPosition(position)
                    currentIndex = position
                    updateHelpVisibility()
                    binding.mask.setMaskSize(
                        scanItems[currentIndex].width,
                        scanItems[currentIndex].height,
                        scanItems[currentIndex].radius, scanItems[currentIndex].template1
                    )
                    binding.mask.getMaskRect(
                        maskRect,
                        canvasRect
                    )
                    adapter.notifyDataSetChanged()

                    updateProgress()
                }
            }
        })

        // Sets the initial help button and counter for the starting mode before any image exists.
        updateHelpVisibility()
        updateProgress()
    }


    /**
     * audioManager is fetched before setContentView, and setContentView triggers the lazy
     * inflation of the binding. setupViews runs last so all bound views already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutterSound is only released if a capture ever created it.
        if (shutterSound.isInitialized()) shutterSound.value.release()
    }

    // region UI Update Logic
    @SuppressLint("SetTextI18n")
    fun updateProgress() {
        // index is the number of images collected and total is the item's count. For example, with
        // total 2, the first image makes index 1. The mask then switches to template2 and the
        // label reads "2/2". The second image makes index 2, which equals total and starts
        // ScanEditActivity with the paths and the mode index, then finishes. With total 1 the
        // counter stays hidden and the first image finishes the screen.
        val currentItem = scanItems[currentIndex]
        val total = currentItem.count
        val index = capturedPaths.size

        if (total == 1) {
            binding.imageProgress.visibility = View.GONE
        } else {
            binding.imageProgress.visibility = View.VISIBLE
        }

        if (index == 1 && total == 2) {
            binding.mask.setMaskSize(
                currentItem.width,
                currentItem.height,
                currentItem.radius, currentItem.template2
            )
        }

        updateTipsText()

        if (index == total) {
            ScanEditActivity.start(this, capturedPaths, currentIndex)
            finish()
        } else {
            binding.imageProgress.text = "${(index + 1)}/${total}"
        }
    }

    /**
     * The help button that toggles the guide is only offered for mode index 1.
     */
    fun updateHelpVisibility() {
        if (currentIndex == 1) {
            binding.help.visibility = View.VISIBLE
        } else {
            binding.help.visibility = View.GONE
        }
    }

    /**
     * Chooses the upper tip from the item's name resource. scan_0 and scan_1_1 share the generic
     * wording with the common item name. For scan_1, the text is the idcard_front tip before any
     * image is captured and the idcard_back tip afterwards. Every other mode uses the generic
     * wording with its own name inserted.
     */
    private fun updateTipsText() {
        val currentItem = scanItems[currentIndex]
        val tipText = when (currentItem.name) {
            R.string.scan_0, R.string.scan_1_1 -> getString(
                R.string.scan_camera_tips_up_common,
                getString(R.string.scan_item_name_common)
            )

            R.string.scan_1 -> {
                if (capturedPaths.size == 0) getString(R.string.scan_camera_tips_up_idcard_front) else getString(
                    R.string.scan_camera_tips_up_idcard_back
                )
            }

            else -> getString(R.string.scan_camera_tips_up_common, getString(currentItem.name))
        }
        binding.scanTipsUp.text = tipText
    }

    /**
     * Together with shouldHideStatusBar these overrides configure the window through BaseActivity:
     * not full screen, but with the status bar hidden.
     */
    override fun isFullScreen(): Boolean {
        return false
    }

    override fun shouldHideStatusBar(): Boolean {
        return true
    }

    // endregion

}
