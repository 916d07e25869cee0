package com.google.ar.core;

/**
 * Stand-in for ARCore's Plane: a flat wall facing the camera at z = {@code z}, whose detected
 * polygon is the rectangle of half sizes {@code halfX} x {@code halfY} around (cx, cy).
 */
public class Plane implements Trackable {
    private final float cx, cy, z, halfX, halfY;

    Plane(float cx, float cy, float z, float halfX, float halfY) {
        this.cx = cx;
        this.cy = cy;
        this.z = z;
        this.halfX = halfX;
        this.halfY = halfY;
    }

    public boolean isPoseInPolygon(Pose pose) {
        return Math.abs(pose.tx() - cx) <= halfX && Math.abs(pose.ty() - cy) <= halfY;
    }

    /** Where the ray from {@code from} along (dx, dy, dz) meets the plane's infinite extension. */
    HitResult hit(Pose from, float dx, float dy, float dz) {
        float t = (z - from.tz()) / dz;
        if (!(t > 0)) {
            return null;
        }
        Pose at = Pose.makeTranslation(from.tx() + t * dx, from.ty() + t * dy, z);
        return new HitResult(this, at, t * (float) Math.sqrt(dx * dx + dy * dy + dz * dz));
    }
}
