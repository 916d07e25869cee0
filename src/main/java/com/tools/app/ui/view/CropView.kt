/*
 * Draws and edits a four-corner crop frame over a page image. The corners are kept in bitmap
 * pixels and mapped through a copy of the image view's display matrix for drawing and hit tests. A
 * drag maps the finger back through the inverse matrix. Nothing is drawn or handled until cropping
 * is on and corners exist.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tools.app.common.dpToPx
import com.tools.app.ui.adapter.CropCallback
import kotlin.math.hypot

/**
 * The crop frame over a page being edited: four corners in bitmap pixels, drawn through the image
 * view's display matrix. Dragging a corner moves it and hands the corners to the [CropCallback].
 */
class CropView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var cropping = false
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    private var canvasWidth = 0
    private var canvasHeight = 0
    private var points: Array<Point>? = null
    private val bitmapMatrix = Matrix()
    private var callback: CropCallback? = null
    /**
     * Index of the corner being dragged, or -1 when none is.
     */
    private var dragged = -1
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2E76FE")
        strokeWidth = 2f.dpToPx()
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setCropState(crop: Boolean) {
        cropping = crop
        invalidate()
    }

    fun setBitmap(bitmap: Bitmap) = setBitmapSize(bitmap.width, bitmap.height)

    fun setBitmapSize(width: Int, height: Int) {
        bitmapWidth = width
        bitmapHeight = height
    }

    /** The page area the corners can be dragged within. */
    fun setCanvasSize(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }

    /** Corners in the order top-left, top-right, bottom-right, bottom-left; null: the whole bitmap. */
    fun setCropPoints(points: Array<Point>?) {
        // The default uses the size last set, so set the bitmap size first; a 1000×800 bitmap
        // gives (0,0), (1000,0), (1000,800), (0,800).
        this.points = points ?: arrayOf(
            Point(0, 0), Point(bitmapWidth, 0), Point(bitmapWidth, bitmapHeight), Point(0, bitmapHeight)
        )
        invalidate()
    }

    /** Maps bitmap pixels to this view. */
    fun setBitmapMatrix(matrix: Matrix) {
        bitmapMatrix.set(matrix)
        invalidate()
    }

    fun setCropCallback(callback: CropCallback?) {
        this.callback = callback
    }

    private fun viewPoints(points: Array<Point>): FloatArray {
        // The corners are flattened as x0, y0, x1, y1 and so on, the layout mapPoints expects,
        // then mapped in place into view coordinates.
        val xy = FloatArray(8)
        points.forEachIndexed { i, p ->
            xy[2 * i] = p.x.toFloat()
            xy[2 * i + 1] = p.y.toFloat()
        }
        bitmapMatrix.mapPoints(xy)
        return xy
    }

    override fun onDraw(canvas: Canvas) {
        val points = points
        if (!cropping || points == null) return
        val xy = viewPoints(points)
        for (i in 0 until 4) {
            // The modulo closes the frame: i = 3 joins corner 3 back to corner 0.
            val j = (i + 1) % 4
            canvas.drawLine(xy[2 * i], xy[2 * i + 1], xy[2 * j], xy[2 * j + 1], linePaint)
        }
        for (i in 0 until 4) canvas.drawCircle(xy[2 * i], xy[2 * i + 1], 8f.dpToPx(), handlePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val points = points
        if (!cropping || points == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val xy = viewPoints(points)
                val distances = (0 until 4).map { hypot(xy[2 * it] - event.x, xy[2 * it + 1] - event.y) }
                val nearest = distances.indices.minByOrNull { distances[it] }!!
                // A touch farther than 32 dp from every corner returns false, so this view gets no
                // more events for that gesture.
                dragged = if (distances[nearest] <= 32f.dpToPx()) nearest else -1
                return dragged >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragged >= 0) {
                // The finger is first kept inside the canvas, then mapped back to bitmap pixels.
                // With a matrix that halves the image, view point (100, 60) becomes (200, 120).
                val xy = floatArrayOf(event.x.coerceIn(0f, canvasWidth.toFloat()), event.y.coerceIn(0f, canvasHeight.toFloat()))
                Matrix().also { bitmapMatrix.invert(it) }.mapPoints(xy)
                // The corner is replaced inside the same array the callback stored, so the saved
                // crop follows every move. toInt truncates, and the point is then clamped to the
                // bitmap.
                points[dragged] = Point(xy[0].toInt().coerceIn(0, bitmapWidth), xy[1].toInt().coerceIn(0, bitmapHeight))
                callback?.onCropChanged(points)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = -1
        }
        // While cropping, every other event is consumed.
        return true
    }
}
