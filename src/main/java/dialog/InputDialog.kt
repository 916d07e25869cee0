/*
 * Asks for a text value in a dialog pre-filled by show(initial). Confirm passes the text to the
 * callback, and the dialog closes unless the callback returns false. Cancel always closes it.
 */
package dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.setRoundCornersDp

/**
 * Asks for a name; the callback's answer decides whether confirm closes the dialog.
 */
class InputDialog(context: Context) : BaseDialog(context) {
    private val titleView: TextView
    private val input: EditText
    private var callback: InputDialogCallback? = null

    /**
     * Stored and shown at once, so setting it before or after show() both work.
     */
    var title: String = ""
        set(value) {
            field = value
            titleView.text = value
        }

    init {
        setContentView(R.layout.dialog_input)
        titleView = findViewById(R.id.input_title)!!
        input = findViewById(R.id.input_text)!!
        findViewById<View>(R.id.input_root)!!.setRoundCornersDp(10f)
        findViewById<View>(R.id.input_cancel)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.input_confirm)!!.setOnClickListener {
            // With no callback the comparison is null != false, which is true, so the dialog
            // closes.
            if (callback?.onConfirm(input.text.toString()) != false) dismiss()
        }
        window?.apply {
            // A ColorDrawable with no colour is transparent, which lets the rounded corners of the
            // root show.
            setBackgroundDrawable(ColorDrawable())
            setLayout(dialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setCallback(callback: InputDialogCallback) {
        this.callback = callback
    }

    fun show(initial: String) {
        input.setText(initial)
        // Puts the cursor after the pre-filled text.
        input.setSelection(initial.length)
        show()
    }

    interface InputDialogCallback {
        fun onConfirm(fileName: String): Boolean
    }
}
