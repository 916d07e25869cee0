/*
 * Dialog with a single close button that shows a message naming a device model. The message is
 * filled in only by showModel.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ArUnsupportedDialogBinding
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.setRoundCornersDp

/**
 * AR仅支持当前设备类型对话框
 */
class UnsupportedContentDialog(context: Context) : BaseDialog(context) {

    private val binding = ArUnsupportedDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.setRoundCornersDp(10f)
        binding.tvDialogBtn.setOnClickListener {
            dismiss()
        }
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            setGravity(Gravity.CENTER)
            setLayout(dialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Fills the message with model and then shows the dialog; calling show() directly leaves the
     * text unset.
     */
    fun showModel(model: String) {
        binding.tvContent.text = context.getString(R.string.ar_unsupported_content, model)
        super.show()
    }
}
