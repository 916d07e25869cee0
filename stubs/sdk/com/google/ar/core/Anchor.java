package com.google.ar.core;

/** Stand-in for ARCore's Anchor: a fixed pose in the world (the stand-in's world never drifts). */
public class Anchor {
    private final Pose pose;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }
}
