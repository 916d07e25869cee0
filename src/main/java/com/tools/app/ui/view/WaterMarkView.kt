/*
 * Tiles the watermark text over the view, rotated 30 degrees counter-clockwise about its centre.
 * Tiles are spaced one text width plus 40dp apart, and rows half that step apart.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tools.app.common.dpToPx

/**
 * Draws its text tiled and slanted across the view; nothing while the text is empty.
 */
class WaterMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var text = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(60, 0, 0, 0)
        textSize = 18f.dpToPx()
    }

    fun setWaterMark(str: String) {
        text = str
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text.isEmpty()) return
        // For example, text 100px wide at density 2.75 gives a 210px step and rows 105px apart.
        val step = paint.measureText(text) + 40f.dpToPx()
        canvas.save()
        canvas.rotate(-30f, width / 2f, height / 2f)
        // Tiling from minus one size to twice the size keeps the corners covered once the canvas
        // is rotated.
        var y = -height.toFloat()
        while (y < height * 2) {
            var x = -width.toFloat()
            while (x < width * 2) {
                canvas.drawText(text, x, y, paint)
                x += step
            }
            y += step / 2
        }
        canvas.restore()
    }
}
