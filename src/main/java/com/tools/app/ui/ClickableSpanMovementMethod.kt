/*
 * Subclasses LinkMovementMethod and clears the selection after every touch, shared through one
 * lazily created instance.
 */
package com.tools.app.ui

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/** Hands taps to ClickableSpans like LinkMovementMethod, but leaves no selection behind. */
class ClickableSpanMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(widget, buffer, event)
        // LinkMovementMethod selects the touched span, so clearing it here avoids a highlight.
        Selection.removeSelection(buffer)
        return handled
    }

    companion object {
        private val method by lazy { ClickableSpanMovementMethod() }

        fun getInstance(): ClickableSpanMovementMethod = method
    }
}
