// Stand-in for ARCore (it needs a camera device with AR services): hits, anchors and poses as plain values.
package com.google.ar.core;

/** Where a tap met a plane. */
public class HitResult {
    private final Pose hitPose;

    public HitResult(Pose hitPose) {
        this.hitPose = hitPose;
    }

    public Anchor createAnchor() {
        // Only wraps the hit pose, whereas ARCore's createAnchor makes a new anchor that the
        // session then tracks.
        return new Anchor(hitPose);
    }
}
