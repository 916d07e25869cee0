/*
 * Loads dialog_message, keeps its four text views, rounds the root and sizes the window to
 * dialogWidth() wide by content height. The setters then fill the views; until setPositiveButton
 * runs, the confirm button only dismisses.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bjhytc.bear.ocr.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.setRoundCornersDp

/**
 * A message with a confirm and an optional cancel button; either button closes the dialog.
 */
class MessageDialog(context: Context) : BaseDialog(context) {
    private val titleView: TextView
    private val messageView: TextView
    private val positiveView: TextView
    private val negativeView: TextView

    init {
        // Content must be set before the findViewById calls, which would otherwise return null and
        // fail the !! checks.
        setContentView(R.layout.dialog_message)
        titleView = findViewById(R.id.dialog_title)!!
        messageView = findViewById(R.id.dialog_message)!!
        positiveView = findViewById(R.id.dialog_positive)!!
        negativeView = findViewById(R.id.dialog_negative)!!
        findViewById<View>(R.id.dialog_root)!!.setRoundCornersDp(10f)
        positiveView.setOnClickListener { dismiss() }
        window?.apply {
            // An uncoloured ColorDrawable is transparent, letting dialog_root's rounded corners
            // show.
            setBackgroundDrawable(ColorDrawable())
            setLayout(dialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
        // Null or empty text removes the title from layout, so setTitle(null) leaves no blank gap.
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setTitle(titleId: Int) = setTitle(context.getText(titleId))

    fun setMessage(message: String) {
        messageView.text = message
    }

    fun setPositiveButton(text: String, positiveListener: (View) -> Unit) {
        positiveView.text = text
        positiveView.setOnClickListener {
            // This listener replaces the dismiss-only one and runs after dismiss has been called.
            dismiss()
            positiveListener(it)
        }
    }

    fun setNegativeButton(text: String) {
        negativeView.text = text
        negativeView.visibility = View.VISIBLE
        negativeView.setOnClickListener { dismiss() }
    }
}
