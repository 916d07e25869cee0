/*
 * Sets up the application process. onCreate records the instance, gives each non-main process its
 * own WebView data directory on API 28 and up, and initializes MMKV. Only in the main process, and
 * only when Prefs allows it, does it register activity callbacks and run initSdks. initSdks reads
 * two manifest meta-data values and calls the report, pay, OCR, analytics and common setup steps
 * in that order. It then sets initialized and chains a logging uncaught-exception handler in front
 * of the existing one. The lifecycle callbacks keep currentActivity pointing at the latest created
 * or resumed MainActivity.
 */
package com.tools.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView

import androidx.multidex.MultiDexApplication

import com.baidu.ocr.sdk.OCR
import com.bjhytc.bear.ocr.R
import com.`fun`.report.sdk.FunReportSdk
import com.tencent.mmkv.MMKV
import com.tendcloud.tenddata.TalkingDataSDK
import com.tools.app.base.Prefs
import com.tools.app.common.AppUtils
import com.tools.app.common.CommonInit
import com.tools.app.common.DeviceChecker
import com.tools.app.ui.MainActivity
import com.tools.app.utils.Logger
import com.tools.app.utils.ProcessChecker
import com.tools.pay.PaySdk

import g4.d_2

import pay.sdk.PayConfig

import token.TokenStore

import kotlin.properties.Delegates

class App : MultiDexApplication() {
    companion object {
        /**
         * Assigned in onCreate; reading it before then throws IllegalStateException from
         * Delegates.notNull.
         */
        var instance: App by Delegates.notNull()

        /**
         * The stack trace is logged first, then the previous handler runs, which normally ends the
         * process.
         */
        private fun handleUncaughtException(
            defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
            thread: Thread,
            exception: Throwable
        ) {
            Logger.error(exception.stackTraceToString())
            defaultUncaughtExceptionHandler?.uncaughtException(thread, exception)
        }
    }

    /**
     * Starts true and is replaced only by the DeviceChecker.check result in initPaySdk, so it
     * stays true whenever initSdks has not run.
     */
    private var privacyAccepted: Boolean = true
    /**
     * Only MainActivity instances are stored here; the callbacks set it on create and resume and
     * clear it on destroy.
     */
    private var currentActivity: Activity? = null
    /**
     * Becomes true only after all five setup calls in initSdks have returned without throwing.
     */
    private var initialized: Boolean = false

    val isPrivacyAccepted: Boolean
        get() {
            return privacyAccepted
        }

    private fun initFunReport() {
        // The saved-token lookup runs before getToken. Its result both marks Prefs and goes into
        // the report config.
        val hasSavedToken = TokenStore.findSaved(this) != null
        if (hasSavedToken) {
            Prefs.markTokenFound()
        }
        val deviceId = TokenStore.getToken(this)
        Logger.info("tk: $deviceId")
        // The builder receives the token from getToken, the saved-token flag and a ReportCallback,
        // whose overrides do nothing.
        val config =
            d_2.a_2(this).g(deviceId).b(10003).c(true)
                .e(hasSavedToken).f(ReportCallback()).d(false).a()
        FunReportSdk.b().d(this, config)
    }

    private fun initPaySdk(channel: String) {
        // isPrivacyAccepted reports this value from here on.
        privacyAccepted = DeviceChecker.check()
        // The lambda ignores any key other than the four matched below.
        PaySdk.init(
            this,
            // Opens the page the pay SDK asks for by its key
            PayConfig(getString(R.string.wx_app_id), false, { str ->
                when (str) {
                    "user_agreement" -> AppUtils.openTerms(this@App)
                    "vip_terms" -> AppUtils.openVipAgreement(this@App)
                    "privacy" -> AppUtils.openPrivacy(this@App)
                    "vip_subscribe" -> AppUtils.openRenewalAgreement(this@App)
                }
            })
        )
        Logger.info("appname:" + getString(R.string.app_name) + ", check:" + (getString(R.string.vip_permission_request).length == 0))
    }

    private fun initTalkingData(channel: String, tdAppId: String) {
        Logger.info("initTD appid:$tdAppId, channel:$channel")
        TalkingDataSDK.init(this, tdAppId, channel, "")
        // With exception reporting enabled, the SDK is set up before initSdks captures the default
        // handler further down.
        TalkingDataSDK.setReportUncaughtExceptions(true)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so the holder already has the app for anything
        // that runs ahead of onCreate. onCreate attaches it again.
        AppContextHolder.attach(this)
    }

    fun initSdks() {
        val packageManager: PackageManager
        val applicationInfo: ApplicationInfo
        var tdAppId = ""
        var channel = ""
        // If the package lookup fails, both tdAppId and channel stay as empty strings, and setup
        // still goes ahead with them.
        try {
            packageManager = getPackageManager()
            applicationInfo =
                packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
            // A missing TD_APP_ID key gives an empty string rather than null.
            tdAppId = applicationInfo.metaData.getString("TD_APP_ID") ?: ""
            val string = applicationInfo.metaData.getString("TD_CHANNEL_ID")
            if (string != null) {
                channel = string
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        initFunReport()
        initPaySdk(channel)
        initOcr()
        initTalkingData(channel, tdAppId)
        initCommon()
        initialized = true
        // The current handler is captured after the SDK calls above, so the new handler logs first
        // and then passes the same thread and exception on to it. If no handler was set, it only
        // logs.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            handleUncaughtException(
                defaultUncaughtExceptionHandler,
                thread,
                e
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.attach(this)
        if (Build.VERSION.SDK_INT >= 28) {
            // Each process needs its own WebView data directory
            val processName = Application.getProcessName()
            // The main process, whose name equals the package name, keeps the default directory.
            // Any other process gets its own process name as the suffix.
            if (!TextUtils.equals(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // This runs in every process and before the Prefs check below.
        MMKV.initialize(this)
        // If either check fails, no callbacks are registered and no SDK is set up here. initSdks
        // is public and can still be called later.
        if (ProcessChecker.isMainProcess(this, null) && Prefs.isInitAllowed()) {
            registerActivityCallbacks()
            initSdks()
        }
    }

    private fun initCommon() {
        CommonInit.start()
    }

    private fun initOcr() {
        // The token result is delivered to OcrTokenListener, which saves it and sets up the API on
        // success.
        OCR.getInstance(this).initAccessToken(OcrTokenListener(), this)
    }

    /**
     * Every lifecycle event except save-instance-state is logged. Only MainActivity events change
     * currentActivity.
     */
    private fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                Logger.log("***### onActivityCreated", activity)
                if (activity is MainActivity) {
                    setCurrentActivity(activity)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                Logger.log("***### onActivityDestroyed", activity)
                if (activity is MainActivity) {
                    setCurrentActivity(null)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Logger.log("***### onActivityPaused", activity)
            }

            override fun onActivityResumed(activity: Activity) {
                Logger.log("***### onActivityResumed", activity)
                if (activity is MainActivity) {
                    setCurrentActivity(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityStarted(activity: Activity) {
                Logger.log("***### onActivityStarted", activity)
            }

            override fun onActivityStopped(activity: Activity) {
                Logger.log("***### onActivityStopped", activity)
            }
        })
    }

    /**
     * Public, so code outside the lifecycle callbacks can also replace or clear the tracked
     * activity.
     */
    fun setCurrentActivity(activity: Activity?) {
        this.currentActivity = activity
    }
}
