// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

/** A shape: its size, centre and material. */
public class ModelRenderable extends Renderable {
    public final Vector3 size;
    public final Vector3 center;
    public final Material material;

    public ModelRenderable(Vector3 size, Vector3 center, Material material) {
        this.size = size;
        this.center = center;
        this.material = material;
    }
}
