package com.tools.pay

import com.tencent.mmkv.MMKV

/** The pay SDK's settings: its own store, the last known VIP state and the server login. */
object SettingsHolder {
    val prefs: MMKV get() = MMKV.mmkvWithID("pay_sdk")

    /** The VIP state the server last reported; it decides until VIP info has loaded. */
    var isVip: Boolean
        get() = prefs.decodeBool("k_vip", false)
        set(value) {
            prefs.encode("k_vip", value)
        }

    /** Set once the pay server login has succeeded in this run. */
    @Volatile
    var registered = false
}
