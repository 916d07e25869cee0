package com.tools.app.common

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.tools.app.AppContextHolder
import com.tools.app.base.Prefs
import java.util.Locale

/**
 * Facts about this device and user that decide which paths the app takes.
 */
object DeviceChecker {
    /** Free text recognitions a user who is not VIP may run. */
    private const val FREE_TRIES = 1

    /** Whether the user has consented, so the device may be checked and reported. */
    fun check(): Boolean = Prefs.isInitAllowed()

    /** A free text recognition is left. */
    fun isAvailable(): Boolean = Prefs.tryCount < FREE_TRIES

    fun isHuawei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND.equals("HONOR", true)

    private fun isVivo(): Boolean = Build.MANUFACTURER.equals("vivo", true)

    /** A user outside mainland China, by the device's region. */
    fun isIbu(): Boolean = Locale.getDefault().country != "CN"

    /** On vivo devices paying asks for a WeChat login first, until a user is stored. */
    fun needsLogin(): Boolean = isVivo() && !WeChatLogin.hasUserInfo()

    /** Runtime permissions exist on this Android version, so the VIP page asks for them. */
    fun shouldRequestPermissions(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** At least 6 GB of memory: worth playing the home page's animation. */
    fun isHighEndDevice(): Boolean {
        val am = AppContextHolder.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem >= 6L * 1024 * 1024 * 1024
    }
}
