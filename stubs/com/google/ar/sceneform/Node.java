// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

/** A node placed relative to its parent; world values go through the parents' transforms. */
public class Node extends NodeParent {
    private NodeParent parent;
    private Vector3 localPosition = Vector3.zero();
    private Quaternion localRotation = new Quaternion();
    private Renderable renderable;

    public void setParent(NodeParent newParent) {
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    /** The parent node, or null under the scene or when detached. */
    public Node getParent() {
        return parent instanceof Node ? (Node) parent : null;
    }

    public void setLocalPosition(Vector3 position) {
        localPosition = position;
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation;
    }

    public Vector3 getWorldPosition() {
        Node p = getParent();
        return p == null ? localPosition : p.localToWorldPoint(localPosition);
    }

    public Quaternion getWorldRotation() {
        Node p = getParent();
        return p == null ? localRotation : Quaternion.multiply(p.getWorldRotation(), localRotation);
    }

    public void setWorldPosition(Vector3 position) {
        Node p = getParent();
        localPosition = p == null ? position
                : Quaternion.rotateVector(p.getWorldRotation().inverted(), Vector3.subtract(position, p.getWorldPosition()));
    }

    public void setWorldRotation(Quaternion rotation) {
        Node p = getParent();
        localRotation = p == null ? rotation : Quaternion.multiply(p.getWorldRotation().inverted(), rotation);
    }

    /**
     * No scale is applied, while Sceneform's world transform also includes each node's local
     * scale.
     */
    public Vector3 localToWorldPoint(Vector3 point) {
        return Vector3.add(getWorldPosition(), Quaternion.rotateVector(getWorldRotation(), point));
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Renderable getRenderable() {
        return renderable;
    }
}
