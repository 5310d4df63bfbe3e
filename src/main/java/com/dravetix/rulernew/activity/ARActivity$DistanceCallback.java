package com.dravetix.rulernew.activity;

import com.google.ar.sceneform.rendering.Material;

import java.util.function.Consumer;

/**
 * The material callback of ARActivity.drawLine that builds a segment's line; it carries the
 * segment's distance in metres (val$f) on to the label that DistanceLabelConsumer writes.
 */
public abstract class ARActivity$DistanceCallback implements Consumer<Material> {
    public final double val$f;

    protected ARActivity$DistanceCallback(Double distance) {
        this.val$f = distance;
    }
}
