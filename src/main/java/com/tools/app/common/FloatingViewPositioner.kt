/*
 * Places the child with id floating inside a FrameLayout at an x,y position by setting its
 * margins. If a 148 by 138 dp box would pass the right edge, it is shifted left. If the point is
 * in the lower half of the screen, the box is lifted above it.
 */
package com.tools.app.common

import android.view.View
import android.widget.FrameLayout
import com.bjhytc.bear.ocr.R

fun positionFloatingView(
    container: FrameLayout,
    position: IntArray
) {
    val floatView = container.findViewById<View>(R.id.floating)!!

    val screenWidth = AppUtils.getScreenWidth(container.context)
    val screenHeight = AppUtils.getScreenHeight(container.context)

    val dialogWidth = AppUtils.dpToPx(148)
    val dialogHeight = AppUtils.dpToPx(138)

    val lp = floatView.layoutParams as FrameLayout.LayoutParams

    // ===== 横向：防右越界 =====
    val safeX = if (position[0] + dialogWidth > screenWidth) {
        // Example: with a 1080px screen and a 444px dialog width, x 800 becomes 636, so the right
        // edge lines up with the screen.
        screenWidth - dialogWidth
    } else {
        position[0]
    }
    lp.leftMargin = safeX

    // ===== 纵向：防屏幕中位以下显示不全，但禁止 gravity =====
    val safeY = if (position[1] > screenHeight / 2) {
        // 中位以下，整体往上推
        position[1] - dialogHeight -100
    } else {
        // 中位以上，直接放
        position[1]
    }
    lp.topMargin = safeY

    // With gravity cleared, the margins alone decide the position.
    lp.gravity = 0 // 关键：不用 gravity，margin 是唯一真相

    floatView.layoutParams = lp
    // Forces a redraw after the new layout params are set.
    container.invalidate()
}
