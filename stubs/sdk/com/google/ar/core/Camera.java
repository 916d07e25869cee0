package com.google.ar.core;

/** Stand-in for ARCore's Camera of one frame: always tracking, at the session's camera pose. */
public class Camera {
    private final Pose pose;

    Camera(Pose pose) {
        this.pose = pose;
    }

    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }

    public Pose getPose() {
        return pose;
    }
}
