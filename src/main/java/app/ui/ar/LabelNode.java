package app.ui.ar;

import com.google.ar.sceneform.Node;

/**
 * The node a segment's distance label hangs on, above the middle of its line.
 */
public class LabelNode extends Node {
}
