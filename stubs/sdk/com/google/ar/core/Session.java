package com.google.ar.core;

import android.content.Context;

/**
 * Stand-in for ARCore's Session, playing the device: it holds the camera pose (starting at the
 * origin, looking along -Z) and one detected plane, a wall 1 m ahead whose polygon is 2 m x 2 m.
 * A test moves the device with {@link #setCameraPose}.
 */
public class Session {
    private final Plane plane = new Plane(0f, 0f, -1f, 1f, 1f);
    private volatile Pose cameraPose = Pose.makeTranslation(0f, 0f, 0f);
    private int width, height;

    public Session(Context context) {
    }

    /** Stand-in only: where the device's camera is now. */
    public void setCameraPose(Pose pose) {
        cameraPose = pose;
    }

    public void setDisplayGeometry(int displayRotation, int widthPx, int heightPx) {
        width = widthPx;
        height = heightPx;
    }

    public Frame update() {
        return new Frame(cameraPose, plane, width, height);
    }
}
