package com.google.ar.sceneform.math;

/** Stand-in for Sceneform's Vector3: a point or direction in meters. */
public class Vector3 {
    public float x, y, z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 add(Vector3 lhs, Vector3 rhs) {
        return new Vector3(lhs.x + rhs.x, lhs.y + rhs.y, lhs.z + rhs.z);
    }

    public static Vector3 subtract(Vector3 lhs, Vector3 rhs) {
        return new Vector3(lhs.x - rhs.x, lhs.y - rhs.y, lhs.z - rhs.z);
    }

    public Vector3 scaled(float a) {
        return new Vector3(x * a, y * a, z * a);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Equal within a small tolerance, as Sceneform compares vectors. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Vector3 && subtract(this, (Vector3) other).length() < 1e-5f;
    }

    @Override
    public int hashCode() {
        return 0; // tolerant equality admits no finer hash
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
