// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform;

/** The root of the node tree. */
public class Scene extends NodeParent {
}
