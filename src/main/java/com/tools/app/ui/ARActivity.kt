/*
 * Runs an AR distance-measuring screen. Each tap on the add button snaps to the aiming node's
 * current anchor: the first tap sets a pending start point and shows a dashed preview line, and
 * the second tap draws a fixed line with a distance label between the two points. Placed anchors
 * are kept in anchorList as Measurement entries with a use count, and every change is pushed to
 * the aiming node through updateAnchors. The per-frame onUpdate stretches the preview toward the
 * aiming point, or else checks whether the camera is too close to a plane. The activity also
 * handles undo, clear-all, a one-time Lottie guide, PixelCopy screenshots and vibration on a
 * FlowBus event.
 */
package com.tools.app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.binding.ActivityArBinding
import app.dialog.MessageDialog
import com.bjhytc.bear.ocr.R
import com.google.ar.core.Anchor
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.Scene
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.DpToMetersViewSizer
import com.google.ar.sceneform.rendering.ViewRenderable
import com.tools.app.AppContextHolder
import com.tools.app.ar.AimingNode
import com.tools.app.ar.ArUnits
import com.tools.app.ar.DashView
import com.tools.app.ar.DotNode
import com.tools.app.ar.LabelNode
import com.tools.app.ar.LineNode
import com.tools.app.base.BaseActivity
import com.tools.app.base.Prefs
import com.tools.app.common.AppUtils
import com.tools.app.common.FlowEvents
import com.tools.app.common.ImageSaver
import com.tools.app.common.OcrConstants
import com.tools.app.common.setRoundCornersDp
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.dialog.CopyTextDialog
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import model.Measurement

class ARActivity : BaseActivity(), Scene.OnUpdateListener {

    private val binding by lazy { ActivityArBinding.inflate(layoutInflater) }
    private lateinit var arFragment: ScannerArFragment
    private lateinit var aimingNode: AimingNode
    /**
     * Single dashed preview line, created once and then reparented onto whichever anchor is the
     * pending start; null until the first asynchronous build finishes.
     */
    private var previewNode: Node? = null
    /**
     * Anchor node the preview is attached to; detachPreview uses it to unhook the preview and then
     * sets it back to null.
     */
    private var previewParent: AnchorNode? = null
    lateinit var previewDashView: DashView
    lateinit var vibrator: Vibrator

    /**
     * First endpoint of a line still being drawn. It is non-null from the first tap until the
     * second tap or an undo, and it decides which branch placeAnchor and undoLast take.
     */
    private var pendingStartNode: AnchorNode? = null
    private val measurements = arrayListOf<Measurement>()
    private val labelNodes = arrayListOf<Node>()
    private val extraNodes = arrayListOf<Node>()
    private val unusedAnchorNodes = arrayListOf<AnchorNode>()
    private val retainedAnchorNodes = arrayListOf<AnchorNode>()
    /**
     * One Measurement per distinct placed anchor. count records how many uses it has, and the
     * whole list is handed to the aiming node after each change.
     */
    private val anchorList = arrayListOf<Measurement>()
    private val lineNodes = arrayListOf<Node>()
    /**
     * startNodes, endNodes and lineNodes are parallel lists indexed by line. The start and end
     * lists are appended when addLine is called; lineNodes is appended once the line renderable is
     * built.
     */
    private val startNodes = arrayListOf<AnchorNode>()
    private val endNodes = arrayListOf<AnchorNode>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // The aiming node must exist before the update listener is registered, because onUpdate
        // reads the lateinit aimingNode on every frame.
        arFragment = supportFragmentManager.findFragmentById(R.id.ux_fragment) as ScannerArFragment
        createAimingNode()
        arFragment.arSceneView.scene.addOnUpdateListener(this)
        binding.add.setOnClickListener {
            hideGuide()
            // Users without VIP are sent to VipActivity tagged "MEASURE" instead of placing a
            // point; the guide is hidden either way.
            if (PaySdk.isVip()) {
                placeAnchor()
            } else {
                VipActivity.start(this, "MEASURE")
            }
        }
        binding.back.setOnClickListener {
            finish()
        }
        binding.undo.setOnClickListener {
            undoLast()
        }
        binding.clear.setOnClickListener {
            hideGuide()
            // The confirmation dialog appears only when at least one anchor exists; otherwise the
            // tap only hides the guide.
            if (anchorList.size > 0) {
                val dialog = MessageDialog(this)
                dialog.setTitle(R.string.tip_title)
                dialog.setMessage(getString(R.string.ar_delete_alert))
                dialog.setPositiveButton(getString(R.string.common_confirm)) {
                    clearAll()
                }
                dialog.setNegativeButton(getString(R.string.common_cancel))
                dialog.show()
            }
        }
        binding.screenshot.setOnClickListener {
            takeScreenshot()
        }
        binding.help.setOnClickListener {
            if (binding.lottiePart.visibility == View.VISIBLE) {
                hideGuide()
            } else {
                showGuide()
            }
        }
        binding.closeLottie.setOnClickListener {
            hideGuide()
        }
        updateButtons()
        previewDashView = DashView(this)
        // A 0×0 layout keeps the dashed view invisible until onUpdate gives it a real width and
        // height.
        previewDashView.layoutParams = ViewGroup.LayoutParams(0, 0)

        // Show the guide animation only on the first launch
        if (Prefs.getInt("ar_guide") == 0) {
            Prefs.putInt("ar_guide", 1)
            showGuide()
        }
        // The vibrate observer is registered only on hardware that has a vibrator. It is bound to
        // this activity as owner, so events reach it only while the activity's lifecycle allows.
        if (vibrator.hasVibrator()) {
            FlowBus.observe(
                owner = this,
                key = FlowEvents.A_VIBRATE
            ) {
                vibrateOnce()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the AR fragment's onDestroy directly, then stops any vibration still running.
        arFragment.onDestroy()
        vibrator.cancel()
    }

    /**
     * Does nothing visible until ARCore reports TRACKING; until then the too-near tip is forced
     * hidden. After that, the aiming node's scale picks the branch: at activeScale the preview is
     * stretched, otherwise the preview shrinks and the distance tip is re-evaluated.
     */
    override fun onUpdate(frameTime: FrameTime) {
        val frame = arFragment.arSceneView.arFrame
        if (frame == null || frame.camera.trackingState != TrackingState.TRACKING) {
            binding.arDistanceTip.visibility = View.GONE
            return
        }
        if (aimingNode.localScale == AimingNode.activeScale()) {
            // Stretch the preview line between the pending start point and the aiming point
            previewNode?.let { preview ->
                val startPoint = preview.parent?.worldPosition ?: return@let
                val endPoint = aimingNode.worldPosition
                // The preview is centred midway between the two points. The view inside it is then
                // sized to the gap, so it spans from start to aim point.
                val centerPoint = Vector3.add(startPoint, endPoint).scaled(0.5f)
                preview.worldPosition = centerPoint
                val localOffset = Vector3.subtract(startPoint, endPoint)
                // Thickness grows with camera distance so the line stays readable. At 1 m the
                // scale is (0.4 + 1.6·1)·0.8 = 1.6, so a 3 px lineHeight becomes 4 px. With no
                // camera the scale falls back to 1.0·0.8 = 0.8.
                val scale = (preview.scene?.camera?.worldPosition?.let { camera ->
                    Vector3.subtract(camera, preview.worldPosition).length()
                }?.let { distance ->
                    0.4f + distance * 1.6f
                } ?: 1.0f) * 0.8f
                (preview.renderable as ViewRenderable).view.let { view ->
                    view.layoutParams = view.layoutParams.apply {
                        val length = ArUnits.lengthToPx(localOffset.length())
                        val thickness = lineHeight
                        // Width is the gap in pixels minus one thickness, but never below
                        // 0.8·thickness. For example, 300 px and 3 px give 297, while a 2 px gap
                        // with a 3 px thickness is held at 2.
                        this.width = (length - thickness).coerceAtLeast((thickness * 0.8).toInt())
                        this.height = (thickness * scale).toInt()
                    }
                }
                // Only the child TextView with id preview_length gets the live distance text;
                // other child renderables are left alone.
                preview.children.forEach {
                    if (it.renderable is ViewRenderable) {
                        val v = (it.renderable as ViewRenderable).view
                        if (v is TextView && v.id == R.id.preview_length) {
                            v.text = AppUtils.formatDistance(localOffset.length())
                        }
                    }
                }
                preview.localScale = AimingNode.activeScale()
            }
            binding.arDistanceTip.visibility = View.GONE
        } else {
            previewNode?.localScale = AimingNode.normalScale()
            updateDistanceTip()
        }
    }

    /**
     * Moves the preview onto the given anchor. The first use builds the dashed-line renderable and
     * its pre-measure label asynchronously. Later uses only reparent the existing node at normal
     * scale.
     */
    private fun placePreview(parent: AnchorNode) {
        detachPreview()
        if (previewNode == null) {
            ViewRenderable.builder()
                .setView(this, previewDashView)
                .build()
                .thenAccept { r ->
                    r.setSizer(DpToMetersViewSizer(ArUnits.dpToMeters()))
                    r.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                    val lineNode = LineNode()
                    // Recorded so detachPreview knows which anchor the preview hangs from.
                    previewParent = parent
                    lineNode.localScale = AimingNode.normalScale()
                    lineNode.setParent(previewParent)
                    lineNode.renderable = r

                    ViewRenderable.builder()
                        .setView(this, R.layout.ar_view_pre_measure_value)
                        .build()
                        .thenAccept { rr ->
                            rr.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                            rr.setShadowCaster(false)

                            val labelNode = LabelNode()
                            labelNode.setParent(previewNode)
                            labelNode.renderable = rr
                        }
                    previewNode = lineNode
                }
        } else {
            previewParent = parent
            previewNode?.localScale = AimingNode.normalScale()
            previewNode?.setParent(previewParent)
        }
    }

    /**
     * Unhooks the preview from its anchor, collapses its view to 0×0 and resets its scale. This
     * keeps a stale length from flashing when the preview is attached again. Nothing happens if
     * the preview has never been built.
     */
    private fun detachPreview() {
        previewNode?.let {
            if (previewParent != null) {
                previewParent?.removeChild(it)
                previewNode?.setParent(null)
                previewParent = null
            }
            val rr = it.renderable as ViewRenderable
            rr.view.layoutParams = rr.view.layoutParams.apply {
                this.width = 0
                this.height = 0
            }
            it.localScale = AimingNode.normalScale()
        }
    }

    /**
     * Nothing happens if the aiming node has no current anchor. Reusing an anchor already in
     * anchorList only raises its count, which lets one point end several lines. A new anchor gets
     * a Measurement, a scene node and a dot.
     */
    private fun placeAnchor() {
        val anchor = aimingNode.currentAnchor() ?: return
        val index = findAnchorIndex(anchor)
        Logger.d("choose index $index")
        val measurement = if (index >= 0) {
            val m = anchorList[index]
            m.count++
            m
        } else {
            // Starting a new line on a fresh anchor while no line is pending wipes all earlier
            // measurements first. Starting from an existing anchor keeps them.
            if (pendingStartNode == null) {
                clearAll()
            }
            val newMeasurement = Measurement("", anchor, 0.0)
            anchorList.add(newMeasurement)
            newMeasurement.node.setParent(arFragment.arSceneView.scene)
            addDotAt(newMeasurement.node)
            aimingNode.updateAnchors(anchorList)
            newMeasurement
        }
        // Each tap alternates between two states. The first tap sets the pending start and turns
        // aiming off while the preview is shown. The second tap draws the line, clears the pending
        // state and turns aiming back on.
        if (pendingStartNode == null) {
            pendingStartNode = measurement.node
            pendingStartNode?.let { placePreview(it) }
            aimingNode.isAimActive = false
        } else {
            addLine(pendingStartNode!!, measurement.node)
            pendingStartNode = null
            detachPreview()
            aimingNode.isAimActive = true
        }
        updateAddTip()
    }

    /**
     * Removing the start, end and anchor nodes from the scene also takes their children with them,
     * so the line, label and dot nodes go too. Because of that, lineNodes only needs clearing.
     */
    private fun clearAll() {
        val scene = arFragment.arSceneView.scene
        startNodes.forEach {
            scene.removeChild(it)
        }
        endNodes.forEach {
            scene.removeChild(it)
        }
        anchorList.forEach {
            scene.removeChild(it.node)
        }
        startNodes.clear()
        endNodes.clear()
        lineNodes.clear()
        anchorList.clear()
        this.pendingStartNode = null
        aimingNode.updateAnchors(anchorList)
        aimingNode.isAimActive = false
        updateAddTip()
    }

    /**
     * Shrinks the guide to zero while sliding it toward the upper right, and hides its container
     * at the end. The offset is (screenWidth/2 − 30dp, −(screenHeight/3 − 50dp)); on a 1080×2340
     * screen at density 3 that is (450, −630). It returns early if the guide is not showing.
     */
    private fun hideGuide() {
        if (binding.lottiePart.visibility != View.VISIBLE) {
            return
        }
        val scaleX = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 1.0f, 0.0f)
        val scaleY = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 1.0f, 0.0f)
        val transX = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_X,
            0f,
            AppUtils.getScreenWidth(this) / 2f - AppUtils.dpToPx(30).toFloat()
        )
        val transY = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_Y,
            0f,
            -1f * (AppUtils.getScreenHeight(this) / 3 - AppUtils.dpToPx(50).toFloat())
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, transX, transY)
        animatorSet.duration = 500L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.closeLottie.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.lottiePart.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animatorSet.start()
    }

    /**
     * Returns the index of the first Measurement whose anchor equals the given one, or -1 when the
     * anchor has not been placed before.
     */
    private fun findAnchorIndex(anchor: Anchor): Int {
        anchorList.forEach {
            if (it.anchor == anchor) {
                val index = anchorList.indexOf(it)
                Logger.d("pick anchor $index")
                return index
            }
        }
        return -1
    }

    private fun createAimingNode() {
        aimingNode = AimingNode(this)
        aimingNode.setParent(arFragment.arSceneView.scene)
    }

    // Anchors shared by several lines are reference-counted; drop one only when unused
    private fun releaseAnchor(deleteNode: AnchorNode) {
        val targetAnchor = anchorList.firstOrNull {
            it.node == deleteNode
        }
        if (targetAnchor != null) {
            targetAnchor.count = targetAnchor.count - 1
        }
        if (targetAnchor != null && targetAnchor.count == 0) {
            anchorList.remove(targetAnchor)
            arFragment.arSceneView.scene.removeChild(targetAnchor.node)
            aimingNode.updateAnchors(anchorList)
        }
    }

    /**
     * Shrinks the captured image to 25% while moving it left and down: x goes to −0.3·width and y
     * from −0.3·width to 0.25·height. Tapping it opens the saved image in an ACTION_EDIT app.
     */
    private fun showScreenshotPreview(uri: Uri, bm: Bitmap) {
        binding.screenshotPreview.setImageBitmap(bm)
        val scaleX = ObjectAnimator.ofFloat(binding.screenshotPreview, View.SCALE_X, 1.0f, 0.25f)
        val scaleY = ObjectAnimator.ofFloat(binding.screenshotPreview, View.SCALE_Y, 1.0f, 0.25f)
        val transX = ObjectAnimator.ofFloat(
            binding.screenshotPreview, View.TRANSLATION_X,
            0f, AppUtils.getScreenWidth(this) * -0.3f
        )
        // The y start value is based on screen width, not height, so the thumbnail first rises and
        // then drops.
        val transY = ObjectAnimator.ofFloat(
            binding.screenshotPreview, View.TRANSLATION_Y,
            AppUtils.getScreenWidth(this) * -0.3f, AppUtils.getScreenHeight(this) * 0.25f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, transX, transY)
        animatorSet.duration = 500L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.screenshotPreview.visibility = View.VISIBLE
                binding.screenshotPreview.setOnClickListener {
                    val intent = Intent(Intent.ACTION_EDIT)
                    intent.setDataAndType(uri, "image/*")
                    startActivity(intent)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Ending the shrink chains straight into the slide-out, so the thumbnail stays
                // parked for the 2 s start delay set there.
                hideScreenshotPreview()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    /**
     * Continues from the −0.3·width offset left by showScreenshotPreview and slides to −0.8·width.
     * The view is hidden only when this animation ends.
     */
    private fun hideScreenshotPreview() {
        val transX = ObjectAnimator.ofFloat(
            binding.screenshotPreview, View.TRANSLATION_X,
            AppUtils.getScreenWidth(this) * -0.3f,
            AppUtils.getScreenWidth(this) * -0.8f
        )
        transX.startDelay = 2000L
        transX.duration = 500L
        transX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.screenshotPreview.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        transX.start()
    }

    private fun takeScreenshot() {
        val view = arFragment.arSceneView
        // RGB_565 has no alpha, which suits an opaque camera frame and halves the memory of
        // ARGB_8888.
        val bitmap: Bitmap = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.RGB_565
        )
        // PixelCopy reads the AR SurfaceView's rendered pixels asynchronously; the result comes
        // back on the handler from AppContextHolder. On any result other than SUCCESS, or if
        // saving returns null, nothing is shown.
        PixelCopy.request(
            view, bitmap,
            { result: Int ->
                if (result == PixelCopy.SUCCESS) {
                    val uri = ImageSaver.save(
                        bm = bitmap,
                        context = this,
                        filename = "AIScanner-ScreenShot-${System.currentTimeMillis()}.jpg",
                        quality = 100
                    ) ?: return@request
                    showScreenshotPreview(uri, bitmap)
                }
            },
            AppContextHolder.handler()
        )
    }

    /**
     * Runs once at start-up and gates undo and screenshot on the measurements list. After that,
     * updateAddTip controls the same buttons from anchorList.
     */
    private fun updateButtons() {
        binding.undo.isEnabled = measurements.size > 0
        binding.screenshot.isEnabled = measurements.size > 0
    }

    /**
     * Loads the Lottie guide from the ar assets folder to loop forever. It then grows it from the
     * spot hideGuide shrinks it to. The close button shows only after the grow finishes and
     * playback starts.
     */
    private fun showGuide() {
        binding.lottie.setImageAssetsFolder("ar/images")
        binding.lottie.setAnimation("ar/data.json")
        binding.lottie.repeatCount = ValueAnimator.INFINITE
        binding.lottie.setRoundCornersDp(20f)

        val scaleX = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 0.0f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 0.0f, 1.0f)
        val transX = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_X,
            AppUtils.getScreenWidth(this) / 2f - AppUtils.dpToPx(30).toFloat(),
            0f
        )
        val transY = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_Y,
            -1f * (AppUtils.getScreenHeight(this) / 3 - AppUtils.dpToPx(50).toFloat()),
            0f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, transX, transY)
        animatorSet.duration = 500L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.lottiePart.visibility = View.VISIBLE
                binding.closeLottie.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.lottie.playAnimation()
                binding.closeLottie.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animatorSet.start()
    }

    // Warn when the first plane hit at the screen center is closer than 0.5 m
    private fun updateDistanceTip() {
        val frame = arFragment.arSceneView.arFrame
        val container = findViewById<View>(R.id.ux_fragment)!!
        val point = Point(container.width / 2, container.height / 2)
        var tooNear = false
        // Only plane hits whose pose lies outside the plane's polygon are considered, and the
        // first one decides. A hit at 0.3 m shows the tip, one at 0.8 m hides it, and no such hit
        // or no frame also hides it.
        if (frame != null) {
            val hits = frame.hitTest(point.x.toFloat(), point.y.toFloat())
            for (hit in hits) {
                val trackable = hit.trackable
                if (trackable is Plane && !trackable.isPoseInPolygon(hit.hitPose)) {
                    tooNear = hit.distance < 0.5f
                    break
                }
            }
        }
        binding.arDistanceTip.visibility = if (tooNear) View.VISIBLE else View.GONE
    }

    /**
     * Has two modes. With no line pending, it removes the last line, drops one use of its end
     * anchor, and reopens the line's start as pending with the preview. With a line pending, it
     * drops the preview and one use of the start anchor and turns aiming back on.
     */
    private fun undoLast() {
        if (pendingStartNode == null) {
            // The last index of lineNodes is used for all three parallel lists.
            val pos = lineNodes.size - 1
            if (pos >= 0) {
                val lastStartNode = startNodes[pos]
                val lastEndNode = endNodes[pos]
                val lastLine = lineNodes[pos]
                startNodes.removeAt(pos)
                endNodes.removeAt(pos)
                lineNodes.removeAt(pos)
                releaseAnchor(lastEndNode)
                // Only the line node is detached from the start anchor. The anchor, its dot and
                // any other lines on it remain because it is about to become pending again.
                lastStartNode.removeChild(lastLine)
                pendingStartNode = lastStartNode
                placePreview(lastStartNode)
                aimingNode.isAimActive = false
            }
        } else {
            detachPreview()
            releaseAnchor(pendingStartNode!!)
            pendingStartNode = null
            aimingNode.isAimActive = true
        }
        updateAddTip()
    }

    /**
     * Any placed anchor hides the "add a point" hint and enables undo and screenshot. With none,
     * the hint returns and both buttons are disabled.
     */
    private fun updateAddTip() {
        binding.undo.isEnabled = anchorList.size > 0
        binding.screenshot.isEnabled = anchorList.size > 0
        if (anchorList.size > 0) {
            binding.arAddTip.visibility = View.GONE
        } else {
            binding.arAddTip.visibility = View.VISIBLE
        }
    }

    /**
     * The dot is built asynchronously and parented to the anchor node, so it disappears whenever
     * that anchor node leaves the scene.
     */
    private fun addDotAt(anchorNode: AnchorNode) {
        ViewRenderable.builder()
            .setView(this, R.layout.ar_view_measure_dot)
            .build()
            .thenAccept { r ->
                r.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                r.setShadowCaster(false)

                val dotNode = DotNode()
                dotNode.setParent(anchorNode)
                dotNode.renderable = r
            }
    }

    /**
     * The distance is fixed at call time from the two world positions. The bar is
     * ArUnits.lengthToPx(distance) wide and lineHeight tall, and the same DpToMetersViewSizer as
     * the preview turns it back into scene size.
     */
    private fun addLine(startNode: AnchorNode, endNode: AnchorNode) {
        startNodes.add(startNode)
        endNodes.add(endNode)
        val startPoint = startNode.worldPosition
        val endPoint = endNode.worldPosition
        val distance = Vector3.subtract(startPoint, endPoint).length()
        val imageView = ImageView(this)
        imageView.setBackgroundColor(OcrConstants.primaryColor)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ArUnits.lengthToPx(distance),
            lineHeight
        )
        ViewRenderable.builder().setView(
            this, imageView
        ).build().thenAccept { r ->

            r.setSizer(DpToMetersViewSizer(ArUnits.dpToMeters()))
            r.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER

            val lineNode = LineNode()
            // The line hangs from the start node, so removing that anchor or calling undoLast
            // removes it; its world position is then set to the midpoint.
            lineNode.setParent(startNode)
            val centerPoint = Vector3.add(startPoint, endPoint).scaled(0.5f)
            lineNode.worldPosition = centerPoint
            lineNode.renderable = r
            lineNodes.add(lineNode)

            ViewRenderable.builder().setView(
                this, R.layout.ar_view_measure_value
            ).build().thenAccept { rr ->
                rr.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER

                // The label text is captured once. Tapping the label opens a dialog from which the
                // same formatted string can be copied.
                val text = AppUtils.formatDistance(distance)
                (rr.view as TextView).text = text
                rr.view.setOnClickListener {
                    showValueDialog(text)
                }
                rr.setShadowCaster(false)

                val labelNode = LabelNode()
                labelNode.setParent(lineNode)
                labelNode.renderable = rr
            }
        }
    }

    private fun showValueDialog(value: String) {
        CopyTextDialog(this).setContent(value).show()
    }

    private fun vibrateOnce() {
        // In the pattern {10, 10} the first value is an initial delay and the second is the
        // vibration length, so there is a 10 ms pause and then a 10 ms buzz. Repeat index -1 means
        // it plays once.
        vibrator.vibrate(vibratePattern, -1)
    }
    override fun supportsEdgeToEdge(): Boolean {
        return true
    }
    companion object {
        private var vibratePattern = longArrayOf(10, 10)
        /**
         * Thickness of measurement and preview lines: 1 dp converted to pixels once, when the
         * class is initialised.
         */
        val lineHeight = AppUtils.dpToPx(1)
        fun start(context: Context) {
            context.startActivity(Intent(context, ARActivity::class.java))
        }
    }
}
