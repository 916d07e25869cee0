package com.google.ar.core;

/** Stand-in for ARCore's Pose: a place in world space, in meters (this stand-in has no rotations). */
public class Pose {
    private final float tx, ty, tz;

    private Pose(float tx, float ty, float tz) {
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(tx, ty, tz);
    }

    public float tx() {
        return tx;
    }

    public float ty() {
        return ty;
    }

    public float tz() {
        return tz;
    }
}
