package com.google.ar.core;

import android.content.Context;

/**
 * Stand-in for ARCore's ArCoreApk (ARCore is not served; its device is played by this stand-in):
 * the device answers that ARCore is installed unless a test's own call says otherwise.
 */
public class ArCoreApk {
    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();
    private volatile Availability availability = Availability.SUPPORTED_INSTALLED;

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return availability;
    }

    /** Stand-in only: a test sets what this device answers (e.g. UNSUPPORTED_DEVICE_NOT_CAPABLE). */
    public void setAvailability(Availability availability) {
        this.availability = availability;
    }
}
