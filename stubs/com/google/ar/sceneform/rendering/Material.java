// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform.rendering;

/**
 * Holds no parameters, unlike Sceneform's Material.
 */
public class Material {
}
