package com.tools.app.ui

import android.text.style.ClickableSpan
import android.view.View
import com.tools.pay.PaySdk

/** A link in agreement text: a tap asks the pay SDK's navigator to open the page of [key]. */
class AgreementSpan(private val key: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        PaySdk.payConfig.navigator?.invoke(key)
    }
}
