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

    /** Set once this install (its Device-Id) has logged in to the pay server. */
    var registered: Boolean
        get() = prefs.decodeBool("k_registered", false)
        set(value) {
            prefs.encode("k_registered", value)
        }
}
