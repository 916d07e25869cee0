/*
 * Builds a dialog in code: a message above one button, both in a white vertical layout. Subclasses
 * fill messageView and call setButton. The button dismisses the dialog before running the given
 * action.
 */
package pay.sdk

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tools.pay.R
import com.tools.pay.dpToPx

/** The pay SDK's own dialog: a message and one button that closes it. */
open class MessageDialog(activity: Activity) : Dialog(activity) {
    /**
     * Converted with the system display metrics.
     */
    private val padding = dpToPx(20).toInt()
    val messageView = TextView(activity).apply {
        setPadding(padding, padding, padding, padding)
        setTextColor(Color.DKGRAY)
    }
    private val button = TextView(activity).apply {
        gravity = Gravity.CENTER
        // Half the top padding keeps the button close to the message.
        setPadding(padding, padding / 2, padding, padding)
        setTextColor(ContextCompat.getColor(activity, R.color.pay_color_primary))
    }

    init {
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(messageView)
            addView(button)
        })
    }

    fun setButton(text: String, listener: (() -> Unit)?) {
        button.text = text
        // Without a call to setButton, the button has no text and no click action.
        button.setOnClickListener {
            // The dialog closes first, so the listener can open another one without the two
            // overlapping.
            dismiss()
            listener?.invoke()
        }
    }
}
