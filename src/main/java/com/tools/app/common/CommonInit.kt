package com.tools.app.common

import com.google.ar.core.ArCoreApk
import com.tools.app.AppContextHolder

object CommonInit {
    /** Runs after the SDKs: asks ARCore early, since its first answer may still be unknown. */
    fun start() {
        checkArAvailability()
    }

    fun checkArAvailability(): ArCoreApk.Availability =
        ArCoreApk.getInstance().checkAvailability(AppContextHolder.appContext)
}
