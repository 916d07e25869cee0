package com.google.ar.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ARCore's Frame: one camera image's state. The camera is a pinhole with a 60 degree
 * vertical field of view looking along -Z from its pose.
 */
public class Frame {
    private static final double HALF_FOV = Math.toRadians(30);
    private final Camera camera;
    private final Plane plane;
    private final int width, height;

    Frame(Pose cameraPose, Plane plane, int width, int height) {
        this.camera = new Camera(cameraPose);
        this.plane = plane;
        this.width = width;
        this.height = height;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Hits of the ray through view pixel (xPx, yPx), nearest first. */
    public List<HitResult> hitTest(float xPx, float yPx) {
        float f = (float) (Math.max(height, 1) / 2.0 / Math.tan(HALF_FOV));
        HitResult hit = plane.hit(camera.getPose(), (xPx - width / 2f) / f, (height / 2f - yPx) / f, -1f);
        List<HitResult> hits = new ArrayList<>();
        if (hit != null) {
            hits.add(hit);
        }
        return hits;
    }
}
