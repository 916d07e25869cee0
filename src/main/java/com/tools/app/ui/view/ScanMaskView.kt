package com.tools.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tools.app.common.dpToPx

/**
 * The scan camera's card mask: dims the picture around a centred window shaped like the scan type
 * and shows the type's template (an asset image) in the window.
 */
class ScanMaskView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val canvasRect = Rect()
    private val window = RectF()
    private var radius = 0f
    private var template: Bitmap? = null
    private val path = Path()
    private val dimPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val templatePaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = 110 }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f.dpToPx()
    }

    /** The area the camera picture fills. */
    fun setCanvasSize(width: Int, height: Int) {
        canvasRect.set(0, 0, width, height)
    }

    /** Fits a [width] x [height] window, corner [radius] in the same units, into the canvas. */
    fun setMaskSize(width: Int, height: Int, radius: Int, template: String) {
        val scale = minOf(canvasRect.width() * 0.85f / width, canvasRect.height() * 0.7f / height)
        val left = (canvasRect.width() - width * scale) / 2
        val top = (canvasRect.height() - height * scale) / 2
        window.set(left, top, left + width * scale, top + height * scale)
        this.radius = radius * scale
        this.template = if (template.isEmpty()) null else context.assets.open(template).use { BitmapFactory.decodeStream(it) }
        invalidate()
    }

    /** The canvas into [mask] and the card window in it into [window]. */
    fun getMaskRect(mask: Rect, window: Rect) {
        mask.set(canvasRect)
        this.window.round(window)
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        path.addRoundRect(window, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, dimPaint)
        template?.let { canvas.drawBitmap(it, null, window, templatePaint) }
        canvas.drawRoundRect(window, radius, radius, framePaint)
    }
}
