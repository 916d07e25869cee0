/*
 * One shared Handler that posts work to the main looper.
 */
package pay.sdk

import android.os.Handler
import android.os.Looper

object HandlerHolder {
    val handler = Handler(Looper.getMainLooper())
}
