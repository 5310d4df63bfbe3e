// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.math.Vector3;

/** A node held at an anchor's place. */
public class AnchorNode extends Node {
    public AnchorNode(Anchor anchor) {
        Pose pose = anchor.getPose();
        // Set once from the translation, while Sceneform's AnchorNode keeps following its anchor
        // each frame.
        setLocalPosition(new Vector3(pose.tx(), pose.ty(), pose.tz()));
    }
}
