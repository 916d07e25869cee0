/*
 * Dialog that shows a block of text with two buttons: the left one closes it, and the right one
 * copies the shown text to the clipboard and then closes it.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ArCopyDialogBinding
import com.tools.app.base.BaseDialog
import com.tools.app.common.AppUtils
import com.tools.app.common.setRoundCornersDp

class CopyTextDialog(context: Context) : BaseDialog(context) {

    private val binding = ArCopyDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Returns the dialog itself, so it can be chained with show().
     */
    fun setContent(content: String) = apply { binding.tvContent.text = content }

    init {
        setContentView(binding.root)
        binding.root.setRoundCornersDp(10f)
        binding.tvDialogBtnLeft.setOnClickListener { dismiss() }
        binding.tvDialogBtnRight.setOnClickListener {
            // Copies whatever tvContent shows when the button is pressed, which is the last text
            // passed to setContent.
            AppUtils.copyToClipboard(context, binding.tvContent.text.toString())
            dismiss()
        }
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(dialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }
}
