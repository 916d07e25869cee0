/*
 * Full-width privacy consent dialog that cannot be cancelled, so the user must press accept or
 * reject. Either button dismisses it and then calls callback, with true only for accept. The body
 * text is built from three string resources. Two clickable spans sit at fixed offsets inside the
 * second part.
 */
package com.tools.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bjhytc.bear.ocr.R

class PrivacyDialog(context: Context, callback: (Boolean) -> Unit) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_step1)

        window?.apply {
            setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val rejectButton = findViewById<View>(R.id.reject)!!
        val acceptButton = findViewById<View>(R.id.accept)!!

        acceptButton.setOnClickListener {
            dismiss()
            // Passes true, because the clicked view is acceptButton.
            callback(it == acceptButton)
        }

        rejectButton.setOnClickListener {
            dismiss()
            // Passes false, because the clicked view is rejectButton and not acceptButton.
            callback(it == acceptButton)
        }

        val contentTextView = findViewById<TextView>(R.id.content)!!
        val text = SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(R.string.app_name)))
        // start is where the second string begins, so the span offsets below count from there.
        val start = text.length
        text.append(context.getString(R.string.splash_privacy_step1_2))
        // Covers characters start+1 to start+5 of the second string, which is four characters; the
        // next span covers start+8 to start+12. Both depend on that string's wording.
        text.setSpan(UserAgreementSpan(context, this@PrivacyDialog), start + 1, start + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(PrivacyPolicySpan(context, this@PrivacyDialog), start + 8, start + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(context.getString(R.string.splash_privacy_step1_3))
        contentTextView.text = text
        // Without LinkMovementMethod the TextView would not send taps to the spans.
        contentTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
