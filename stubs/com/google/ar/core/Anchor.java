// Stand-in for ARCore (it needs a camera device with AR services): hits, anchors and poses as plain values.
package com.google.ar.core;

/** A fixed place in the world. */
public class Anchor {
    private final Pose pose;

    public Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        // Fixed at creation here, while ARCore updates an anchor's pose as its tracking improves.
        return pose;
    }
}
