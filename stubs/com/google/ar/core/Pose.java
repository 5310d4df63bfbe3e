// Stand-in for ARCore (it needs a camera device with AR services): hits, anchors and poses as plain values.
package com.google.ar.core;

public class Pose {
    private final float tx;
    private final float ty;
    private final float tz;

    /**
     * Holds a translation only, while ARCore's Pose also carries a rotation.
     */
    public Pose(float tx, float ty, float tz) {
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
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
