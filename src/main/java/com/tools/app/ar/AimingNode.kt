package com.tools.app.ar

import android.content.Context
import android.widget.ImageView
import com.bjhytc.bear.ocr.R
import com.google.ar.core.Anchor
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.tools.app.common.FlowEvents
import com.tools.app.flowbus.FlowBus
import model.Measurement

/**
 * The reticle: it sits where the screen centre meets a detected plane (at [activeScale], else
 * [normalScale]) and snaps onto a placed point within [SNAP_METERS], vibrating as it does.
 */
class AimingNode(context: Context) : Node() {
    private val reticle = ImageView(context).apply {
        setImageResource(R.drawable.ar_aim)
        isActivated = true
    }
    private var anchors: List<Measurement> = emptyList()
    private var hit: HitResult? = null
    private var snapped: Measurement? = null
    private var lastPoint: Vector3? = null

    /** True while aiming a line's start, false while aiming its end; the reticle shows which. */
    var isAimActive = true
        set(value) {
            field = value
            reticle.isActivated = value
        }

    init {
        ViewRenderable.builder().setView(context, reticle).build().thenAccept { renderable = it }
    }

    fun updateAnchors(measurements: List<Measurement>) {
        anchors = measurements.toList()
    }

    /** The point the reticle snapped to, else a new anchor where it meets the plane; null off any plane. */
    fun currentAnchor(): Anchor? = snapped?.anchor ?: hit?.createAnchor()

    override fun onUpdate(frameTime: FrameTime) {
        val view = scene?.view as? ArSceneView ?: return
        hit = view.arFrame?.hitTest(view.width / 2f, view.height / 2f)?.firstOrNull {
            val plane = it.trackable
            plane is Plane && plane.isPoseInPolygon(it.hitPose)
        }
        val pose = hit?.hitPose
        val point = pose?.let { Vector3(it.tx(), it.ty(), it.tz()) }
        val near = point?.let { p -> anchors.firstOrNull { distance(it.node.worldPosition, p) < SNAP_METERS } }
        // Vibrates as the aim moves onto a point, not while it stays on one (e.g. just placed).
        if (near != null && lastPoint?.let { distance(it, near.node.worldPosition) < SNAP_METERS } != true) {
            FlowBus.post(FlowEvents.A_VIBRATE)
        }
        snapped = near
        lastPoint = point
        if (point != null) {
            worldPosition = near?.node?.worldPosition ?: point
        }
        localScale = if (point != null) activeScale() else normalScale()
    }

    private fun distance(a: Vector3, b: Vector3) = Vector3.subtract(a, b).length()

    companion object {
        private const val SNAP_METERS = 0.05f

        fun activeScale() = Vector3(1f, 1f, 1f)

        fun normalScale() = Vector3(0.5f, 0.5f, 0.5f)
    }
}
