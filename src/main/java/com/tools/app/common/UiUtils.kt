/*
 * Small UI helpers: dp conversion from the system display metrics, rounded corners through the
 * view outline, a custom toast, scale-on-press feedback, cent-to-yuan formatting and view
 * detachment. Both toast functions go through the single currentToast field, so a new toast first
 * cancels the one still showing.
 */
package com.tools.app.common

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.AppContextHolder
import com.bjhytc.bear.ocr.R
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Last toast shown, kept so the next showToast call can cancel it.
 */
private var currentToast: Toast? = null

/**
 * dp 转 px
 */
fun Float.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().displayMetrics
)

/**
 * The result is truncated, not rounded: at density 1.5, 7dp gives 10.5, which becomes 10.
 */
fun Int.dpToPx(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

/**
 * View 通用的 dp 圆角
 * 只针对 dp
 */
fun View.setRoundCornersDp(dp: Float) {
    // Clipping must be on for the outline to cut what the view draws. The radius is converted to
    // px on every outline query and uses the view's current width and height.
    clipToOutline = true
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(
            view: View?,
            outline: android.graphics.Outline?
        ) {
            outline?.setRoundRect(
                0,
                0,
                width,
                height,
                dp.dpToPx()
            )
        }
    }
}

fun View.setRoundCorners(radiusPx: Float) {
    clipToOutline = true
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(
            view: View?,
            outline: android.graphics.Outline?
        ) {
            outline?.setRoundRect(0, 0, width, height, radiusPx)
        }
    }
}

fun showToast(
    content: CharSequence,
    textGravity: Int = Gravity.LEFT,
    time: Int = Toast.LENGTH_LONG
) {
    // Cancelling first stops rapid calls from queueing toasts behind each other.
    currentToast?.cancel()
    currentToast = Toast.makeText(
        AppContextHolder.appContext,
        content,
        time
    )
    val view = LayoutInflater
        .from(AppContextHolder.appContext)
        .inflate(R.layout.view_toast, null)

    view.findViewById<TextView>(R.id.toast_content)!!.apply {
        text = content
        gravity = textGravity
    }

    // Uses the inflated custom layout instead of the default toast view, always centred on screen
    // whatever textGravity is.
    currentToast?.setView(view)
    currentToast?.setGravity(Gravity.CENTER, 0, 0)
    currentToast?.show()
}

/**
 * 给任意 View 添加点击缩放反馈
 *
 * @param scale 目标缩放比例（0.8f = 缩小 20%）
 * @param duration 动画时长 ms
 */
fun View.addClickScale(
    scale: Float = 0.90f,
    duration: Long = 150L
) {
    // This replaces any touch listener already set on the view.
    setOnTouchListener { v, event ->
        handleScaleTouch(this, scale, duration, v, event)
    }
}


/**
 * 分 → 元
 *
 * 接收者为金额（单位：分）
 * @return 格式化后的金额字符串（如 "9"、"9.5"、"9.23"）
 */
fun Long.formatCentToYuan(): String {
    // Example: 923 gives "9.23", 950 gives "9.5" and 900 gives "9", because the pattern drops
    // trailing zeros.
    return yuanFormat.format(this / 100.0)
}

private val yuanFormat = DecimalFormat("#.##").apply {
    // Digits past two decimals are cut off rather than rounded.
    roundingMode = RoundingMode.DOWN
}


fun RecyclerView.Adapter<*>.isAdapterEmpty(): Boolean {
    return itemCount == 0
}

fun showToastRes(
    stringResId: Int,
    textGravity: Int = Gravity.LEFT,
    time: Int = Toast.LENGTH_LONG
) {
    val ctx = AppContextHolder.appContext

    showToast(
        ctx.getString(stringResId),
        textGravity,
        time
    )
}


/**
 * 处理缩放触摸逻辑
 */
private fun handleScaleTouch(
    target: View,
    scale: Float,
    duration: Long,
    view: View,
    event: MotionEvent
): Boolean {
    // Other actions, such as ACTION_MOVE, leave the scale as it is.
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            target.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(duration)
                .start()
        }
        MotionEvent.ACTION_UP,
        MotionEvent.ACTION_CANCEL -> {
            target.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(duration)
                .start()
        }
    }
    // Passing the event on to the view's own handling keeps clicks working. Its return value
    // reports whether the event was consumed.
    return target.onTouchEvent(event)
}


/**
 * Does nothing when the parent is not a ViewGroup.
 */
fun View.removeFromParent() {
    (parent as? android.view.ViewGroup)?.removeView(this)
}
