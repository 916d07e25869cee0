/*
 * Draws one horizontal dashed line across the view in the app's primary color.
 */
package com.tools.app.ar

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View
import com.tools.app.common.OcrConstants
import com.tools.app.common.dpToPx

/** The dashed preview line: dashes along its width, as thick as its height. */
class DashView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = OcrConstants.primaryColor
        // Dashes of 6 dp are separated by 4 dp gaps, starting at phase 0.
        pathEffect = DashPathEffect(floatArrayOf(6f.dpToPx(), 4f.dpToPx()), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is as thick as the view and runs through its vertical centre, so it fills the
        // view top to bottom.
        paint.strokeWidth = height.toFloat()
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
    }
}
