package com.tools.app.base

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.tools.app.common.AppUtils

/**
 * A dialog without a title bar; subclasses size their window with [dialogWidth].
 */
open class BaseDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** Four fifths of the screen width. */
    fun dialogWidth(): Int = AppUtils.getScreenWidth(context) * 4 / 5
}
