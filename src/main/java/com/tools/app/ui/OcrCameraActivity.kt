/*
 * OCR camera screen: the "type" extra picks a ModeConfig, and a horizontal snapping list lets the
 * user switch between its modes. Photos come from CameraHelper or the gallery. Single-position
 * modes go straight to the result screen, while multi-position modes collect paths and rotations
 * in two parallel lists behind a thumbnail counter until the user taps it. showResult combines
 * each image's EXIF rotation with the capture rotation, saves rotated copies where needed and
 * launches CaptureResultActivity. While the screen is resumed, an orientation listener feeds the
 * device rotation to CameraHelper, and FlowBus carries the capture, flash and tip events.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.bjhytc.bear.ocr.R
import com.bumptech.glide.Glide
import com.tools.app.base.BaseActivity
import com.tools.app.base.Prefs
import com.tools.app.common.CameraHelper
import com.tools.app.common.CaptureEvent
import com.tools.app.common.DocumentTypes
import com.tools.app.common.FlashEvent
import com.tools.app.common.ImageUtils
import com.tools.app.common.TipEvent
import com.tools.app.common.addClickScale
import com.tools.app.common.showToast
import com.tools.app.factory.ModeConfig
import com.tools.app.factory.ToolMenuFactory
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.adapter.CaptureModeAdapter
import com.tools.app.utils.Logger
import app.binding.ActivityOcrBinding
import decoration.SpacingDecoration
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OcrCameraActivity : BaseActivity() {


    companion object {
        /**
         * When the caller is MainActivity, the launch is wrapped in its runWithPermission; any
         * other context starts the screen directly. Both paths put the same "type" extra, which
         * onCreate turns into the mode config.
         */
        fun start(context: Context, type: String) {
            if (context is MainActivity) {
                context.runWithPermission {
                    val intent = Intent(context, OcrCameraActivity::class.java)
                    intent.putExtra("type", type)
                    context.startActivity(intent)
                }
            } else {
                val intent = Intent(context, OcrCameraActivity::class.java)
                intent.putExtra("type", type)
                context.startActivity(intent)
            }
        }
    }

    private val binding by lazy { ActivityOcrBinding.inflate(layoutInflater) }

    private lateinit var module: ModeConfig

    private var modeType = "0"

    /**
     * Position of the active mode in the module's list. The snap-scroll listener and mode clicks
     * update it, and the labels, isMultiMode and showResult all read it.
     */
    private var modeIndex = 0

    /**
     * imagePaths and imageRotations are parallel lists: addImage appends to both together, and
     * showResult reads a rotation at the same index as its path.
     */
    private val imagePaths = arrayListOf<String?>()

    private val imageRotations = arrayListOf<Int>()

    private var audioManager: AudioManager? = null
    /**
     * Lazy, so MediaActionSound is only created on the first audible shutter; onDestroy releases
     * it only if it was created.
     */
    private val shutterSound = lazy { MediaActionSound() }

    private var orientationListener: OrientationListener? = null

    /**
     * snapHelper and layoutManager are shared by setupViews, the scroll listener and
     * scrollToSnapView. The snap distance must be measured with the same instances that are
     * attached to the list.
     */
    val snapHelper = LinearSnapHelper()

    val layoutManager =
        LinearLayoutManager(this@OcrCameraActivity, LinearLayoutManager.HORIZONTAL, false)

    /**
     * OpenDocument returns one Uri, or null when cancelled. The Uri is turned into a file path and
     * passed with null rotations, so only its EXIF orientation is applied.
     */
    private val singleImageLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) {
            Logger.e("file:$it")
            if (it == null) return@registerForActivityResult
            showResult(arrayListOf(ImageUtils.getPathFromUri(it, baseContext)), null)
        }

    /**
     * The size check runs after each add, so at most 13 paths are kept. For example, 20 picked
     * images yield 13.
     */
    private val multiImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) {
            if (null == it) return@registerForActivityResult
            val list = ArrayList<String?>()
            for (uri in it) {
                list.add(ImageUtils.getPathFromUri(uri, baseContext))
                if (list.size > 12) {
                    break
                }
            }
            showResult(list, null)
        }

    /**
     * Asks the snap helper how far the adapter's selected view is from its snap position and
     * scrolls by the horizontal part. It returns early if no view is selected, no distance is
     * given, or the view is already aligned. `val (x)` takes the first element of the distance
     * array.
     */
    private fun scrollToSnapView(adapter: CaptureModeAdapter) {
        val snapView = adapter.selectedView ?: return
        val offset =
            snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView)
                ?: return
        val (x) = offset
        if (x == 0) return
        binding.modeRecyclerview.scrollBy(x, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setNavigationBarColor(Color.BLACK)
        // A missing extra becomes the text "null", and that is what createMenu receives.
        modeType = "${intent.getStringExtra("type")}"
        module = ToolMenuFactory.createMenu(modeType)
        modeIndex = module.getInitialModeIndex()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // setContentView must come before setupViews, which configures the views of this binding.
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Creates a new listener on each call; it is called once, from setupViews, and afterwards
     * onPause and onResume only toggle it.
     */
    private fun enableOrientationListener() {
        orientationListener = OrientationListener(this)
        orientationListener?.enable()
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (shutterSound.isInitialized()) shutterSound.value.release()
    }

    override fun useLightStatusBar(): Boolean = false

    override fun isFullScreen(): Boolean = true

    private fun isMultiMode(): Boolean {
        return module.isMultiPosition(modeIndex)
    }

    private fun showGuideTip() {
        val guideContent = DocumentTypes.getGuideText(module.getModeLabel(modeIndex))
        if (guideContent.isNotEmpty()) {
            FlowBus.postDelayed(TipEvent, guideContent, 200)
        }
    }

    /**
     * Blank paths are dropped before either list grows, which keeps both lists the same length.
     * Each add refreshes the counter, shows the latest image as the thumbnail and resets the click
     * listener to send the whole collection.
     */
    private fun addImage(path: String?, rotation: Int) {
        if (path.isNullOrBlank()) return
        imagePaths.add(path)
        imageRotations.add(rotation)
        if (imagePaths.size > 0) {
            binding.multiImageContainer.visibility = View.VISIBLE
            binding.captureCount.text = imagePaths.size.toString()
            Glide.with(binding.multiImageThumb).load(path).into(binding.multiImageThumb)
            binding.multiImageContainer.setOnClickListener {
                showResult(imagePaths, imageRotations)
            }
        }
    }

    private fun showResult(list: ArrayList<String?>, rotations: ArrayList<Int>?) {
        Logger.e("show:$list")
        var paths = arrayListOf<String>()
        list.forEachIndexed { index, s ->
            if (s.isNullOrBlank()) return@forEachIndexed
            val exif = ExifInterface(File(s))
            val exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            Logger.e("exif:${exifRotation}")
            // EXIF orientations other than the three plain turns, including mirrored ones, count
            // as 0 here.
            val localRotation = when (exifRotation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            // rotations, when given, must match list index for index; gallery picks pass null, so
            // only EXIF counts. Values 1, 2 and 3 mean 90, 180 and 270; anything else means no turn.
            val appRotation = when (rotations?.get(index)) {
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }
            var path = list[index] ?: ""
            // For example, EXIF 90 plus app code 3 (270) gives 360 % 360 = 0, so the file is used
            // unchanged, while EXIF 180 plus code 1 gives 270.
            val rotation = (localRotation + appRotation) % 360
            if (rotation != 0) {
                // If decoding or saving yields an empty path, the original unrotated path is kept.
                val bitmap = ImageUtils.decodeBitmap(path)
                val savedPath = ImageUtils.saveBitmap(
                    this, bitmap?.let {
                        ImageUtils.rotateBitmap(
                            it, rotation
                        )
                    })
                if (!TextUtils.isEmpty(savedPath)) {
                    path = savedPath
                }
            }
            if (!TextUtils.isEmpty(path)) {
                paths.add(path)
            }
        }
        // Passes the surviving paths, the current mode label and the title bar's source and target
        // languages.
        CaptureResultActivity.launch(
            this@OcrCameraActivity, paths, module.getModeLabel(modeIndex),
            src = binding.titleBar.srcLang, dst = binding.titleBar.dstLang
        )
    }

    private fun setupViews() {
        updateMode(module.getModeLabel(modeIndex))
        Logger.e("check guide->ocr_guide_${module.tag}")
        // The guide shows once per module tag: the flag is written as 1 before the tip is posted,
        // so later visits skip it.
        if (Prefs.getInt("ocr_guide_${module.tag}") == 0) {
            Prefs.putInt("ocr_guide_${module.tag}", 1)
            showGuideTip()
        }
        binding.close.setOnClickListener {
            postCaptureEvent()
            finish()
        }

        binding.capture.addClickScale(scale = 0.8f)
        binding.capture.setOnClickListener {
            // The button stays disabled until the capture callback runs, so repeated taps can't
            // start overlapping takePicture calls. The callback re-enables it even when the Uri is
            // null.
            binding.capture.isEnabled = false
            postCaptureEvent()
            // The shutter plays only when the system stream volume is above zero; a missing
            // AudioManager counts as volume 0.
            val volume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
            if (volume > 0) {
                shutterSound.value.play(MediaActionSound.SHUTTER_CLICK)
            }
            Logger.e("currentVolume:${volume}")
            CameraHelper.getInstance().takePicture(this, object : CameraHelper.CaptureCallback {
                override fun onCaptured(uri: Uri?, rotation: Int) {
                    binding.capture.isEnabled = true
                    if (null == uri) return
                    if (isMultiMode()) {
                        addImage(uri.path, rotation)
                    } else {
                        showResult(arrayListOf(uri.path), arrayListOf(rotation))
                    }
                }
            })

        }

        binding.guide.setOnClickListener { showGuideTip() }

        binding.gallery.setOnClickListener {
            postCaptureEvent()
            if (isMultiMode()) {
                multiImageLauncher.launch("image/*")
            } else {
                singleImageLauncher.launch(arrayOf("image/*"))
            }
        }
        binding.flash.setOnClickListener {
            postCaptureEvent()
            if (binding.flashChooser.visibility != View.VISIBLE) {
                binding.flashChooser.visibility = View.VISIBLE
            } else {
                binding.flashChooser.visibility = View.GONE
            }
        }
        binding.flashGroup.setOnCheckedChangeListener { group, checkedId ->
            // flash modes: 0 auto, 1 on, 2 off
            val flashMode = when (checkedId) {
                R.id.flash_auto -> 0
                R.id.flash_on -> 1
                R.id.flash_off -> 2
                else -> 3
            }
            val drawable = when (checkedId) {
                R.id.flash_auto -> R.drawable.ic_flash_auto
                R.id.flash_on -> R.drawable.ic_flash_on
                R.id.flash_off -> R.drawable.ic_flash_off
                else -> R.drawable.ic_flash_light
            }
            CameraHelper.getInstance().setFlashMode(flashMode)
            Prefs.setFlashMode(flashMode)
            binding.flashChooser.visibility = View.GONE
            binding.flash.setImageResource(drawable)
        }

        // The mode picker is built only when the module has titles; otherwise the whole mode
        // layout is hidden.
        val titles = module.getTitleIds()
        if (!titles.isNullOrEmpty()) {
            binding.modeRecyclerview.also {
                it.layoutManager = layoutManager
                snapHelper.attachToRecyclerView(it)
                it.addItemDecoration(SpacingDecoration())
                val adapter = CaptureModeAdapter().apply {
                    setModes(titles)
                    setSelectedPosition(modeIndex)
                }
                it.adapter = adapter
                // Jumps to two items before the selected one, for example to 2 when modeIndex is
                // 4, so the selection lands near the middle. After a 200 ms pause,
                // scrollToSnapView corrects the offset exactly.
                lifecycleScope.launch {
                    if (modeIndex > 1) it.scrollToPosition(modeIndex - 2)
                    delay(200)
                    scrollToSnapView(adapter)
                }
                it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Once scrolling settles, the snapped item becomes the new mode if it
                        // differs from the current one; the same position does nothing.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val snapView = snapHelper.findSnapView(layoutManager) ?: return
                            val position = layoutManager.getPosition(snapView)
                            if (position != modeIndex) {
                                adapter.setSelectedPosition(position)
                                modeIndex = position
                                adapter.notifyDataSetChanged()
                                updateMode(module.getModeLabel(modeIndex))
                            }
                        }
                    }
                })
                // A tap selects the mode right away and then, after a pause, scrolls it into the
                // snap position, which fires the idle listener again with a matching index.
                adapter.setListener(object : CaptureModeAdapter.OnModeClickListener {
                    override fun onModeClick(view: View, position: Int) {
                        postCaptureEvent()
                        if (position != modeIndex) {
                            adapter.setSelectedPosition(position)
                            modeIndex = position
                            adapter.notifyDataSetChanged()
                            updateMode(module.getModeLabel(modeIndex))
                            lifecycleScope.launch {
                                delay(200)
                                scrollToSnapView(adapter)
                            }
                        }
                    }
                })
            }
        } else {
            binding.captureModeLayout.visibility = View.GONE
        }

        enableOrientationListener()

        // Re-reads the saved flash mode, applies it to CameraHelper and updates the icon, using
        // the same number-to-icon mapping as the chooser.
        FlowBus.observe(this@OcrCameraActivity, FlashEvent) {
            val flashMode = Prefs.getFlashMode()
            CameraHelper.getInstance().setFlashMode(flashMode)
            val drawable = when (flashMode) {
                0 -> R.drawable.ic_flash_auto
                1 -> R.drawable.ic_flash_on
                2 -> R.drawable.ic_flash_off
                else -> R.drawable.ic_flash_light
            }
            CameraHelper.getInstance().setFlashMode(flashMode)
            binding.flash.setImageResource(drawable)
        }
        // Shows tips as toasts, including the delayed guide tip posted by showGuideTip.
        FlowBus.observe(this@OcrCameraActivity, TipEvent) { showToast(it.toString()) }

    }

    /**
     * The guide button shows only when guide text exists, and the tips line only when tips exist.
     * The thumbnail stack is hidden when switching to a single-position mode. Translation in the
     * title bar is enabled only for the "pzfy" label.
     */
    private fun updateMode(type: String) {
        val guideContent = DocumentTypes.getGuideText(type)
        if (guideContent.isEmpty()) binding.guide.visibility = View.GONE
        else binding.guide.visibility = View.VISIBLE
        val tips = DocumentTypes.getModeTips(this, type)
        if (tips.isEmpty()) binding.modeTips.visibility = View.GONE
        else {
            binding.modeTips.visibility = View.VISIBLE
            binding.modeTips.text = tips
        }
        if (!isMultiMode()) {
            binding.multiImageContainer.visibility = View.GONE
        }
        binding.titleBar.enableTranslate("pzfy" == type)
    }

    /**
     * The `when` checks ranges in order, so shared bounds go to the earlier range: 135 maps to
     * ROTATION_90 and 225 to ROTATION_180. Values from 315 upward, below 45, and -1 (reported
     * while the device lies flat) all map to ROTATION_0. For example, 100 degrees gives
     * ROTATION_90.
     */
    class OrientationListener(context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            Logger.e("orientation:$orientation")
            val rotation = when (orientation) {
                in 45..135 -> Surface.ROTATION_90
                in 135..225 -> Surface.ROTATION_180
                in 225..315 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }
            CameraHelper.getInstance().setRotation(rotation)
        }
    }

    /**
     * Broadcast before close, capture, gallery, flash and mode clicks, so observers elsewhere can
     * react to the user acting on the camera.
     */
    private fun postCaptureEvent() {
        FlowBus.post(CaptureEvent)
    }
}
