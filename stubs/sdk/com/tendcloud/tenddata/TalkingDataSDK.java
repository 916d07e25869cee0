package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK (not served): the members this app calls. Events go
 * to the log under the tag "TalkingData" instead of TalkingData's servers.
 */
public final class TalkingDataSDK {
    private static final String TAG = "TalkingData";
    private static String appId;
    private static String channel;

    private TalkingDataSDK() {}

    public static void init(Context context, String appId, String channel, String custom) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channel = channel;
        Log.i(TAG, "init " + appId + " channel " + channel);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "report uncaught exceptions: " + enabled);
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + (params == null ? "" : " " + params) + " [" + appId + "/" + channel + "]");
    }
}
