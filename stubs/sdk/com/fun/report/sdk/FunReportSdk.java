package com.fun.report.sdk;

import android.content.Context;
import android.util.Log;

import g4.d_2;

/**
 * Stand-in for the FunReport analytics SDK (not served; its short names are kept): b() the
 * instance, d(context, config) start, f(event) report, g() and a() the calls made once the user
 * granted the permissions. Reports go to the log under the tag "FunReport".
 */
public final class FunReportSdk {
    private static final String TAG = "FunReport";
    private static final FunReportSdk INSTANCE = new FunReportSdk();

    private d_2 config;

    private FunReportSdk() {}

    public static FunReportSdk b() {
        return INSTANCE;
    }

    public void d(Context context, d_2 config) {
        this.config = config;
        Log.i(TAG, "init app " + config.appId + " token " + config.token);
        if (config.callback != null) {
            config.callback.a();
        }
    }

    public void f(String event) {
        if (config == null || !config.reportEnabled) {
            return;
        }
        Log.i(TAG, "event " + event);
    }

    public void g() {
        Log.i(TAG, "permissions granted");
    }

    public void a() {
        Log.i(TAG, "device reported");
    }
}
