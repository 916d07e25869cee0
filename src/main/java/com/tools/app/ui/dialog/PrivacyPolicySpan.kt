/*
 * Clickable span in PrivacyDialog text that draws in the primary color and opens the privacy
 * policy through AppUtils on tap.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bjhytc.bear.ocr.R
import com.tools.app.common.AppUtils

/**
 * 隐私政策
 */
class PrivacyPolicySpan(private val context: Context, private val dialog: PrivacyDialog) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
    }

    override fun onClick(widget: View) {
        AppUtils.openPrivacy(context)
    }
}
