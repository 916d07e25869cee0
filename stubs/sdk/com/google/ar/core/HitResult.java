package com.google.ar.core;

/** Stand-in for ARCore's HitResult: where a screen ray met a trackable, and how far away. */
public class HitResult {
    private final Trackable trackable;
    private final Pose hitPose;
    private final float distance;

    HitResult(Trackable trackable, Pose hitPose, float distance) {
        this.trackable = trackable;
        this.hitPose = hitPose;
        this.distance = distance;
    }

    public Trackable getTrackable() {
        return trackable;
    }

    public Pose getHitPose() {
        return hitPose;
    }

    /** Meters from the camera to the hit. */
    public float getDistance() {
        return distance;
    }

    public Anchor createAnchor() {
        return new Anchor(hitPose);
    }
}
