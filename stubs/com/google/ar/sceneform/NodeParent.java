// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What holds nodes: the scene or another node. */
public abstract class NodeParent {
    final List<Node> children = new ArrayList<>();

    public List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void removeChild(Node child) {
        if (children.contains(child)) {
            child.setParent(null);
        }
    }
}
