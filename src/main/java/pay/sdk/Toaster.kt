/*
 * Shows a short toast of the text, posted through HandlerHolder's handler.
 */
package pay.sdk

import android.widget.Toast
import com.tools.pay.PaySdk

object Toaster {
    fun show(text: CharSequence) {
        HandlerHolder.handler.post { Toast.makeText(PaySdk.appContext, text, Toast.LENGTH_SHORT).show() }
    }
}
