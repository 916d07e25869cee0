package com.tools.app.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessChecker {
    /**
     * True when this process is the app's main process, or the process named [processName] when
     * one is given.
     */
    fun isMainProcess(context: Context, processName: String?): Boolean {
        val expected = processName ?: context.packageName
        return currentProcessName(context) == expected
    }

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName()
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
