package pay.sdk

import android.util.Log

/** The pay SDK's log, written only when PayConfig.logEnable is set. */
object Logger {
    var enabled = false

    fun log(msg: String) {
        if (enabled) Log.d("PaySdk", msg)
    }
}
