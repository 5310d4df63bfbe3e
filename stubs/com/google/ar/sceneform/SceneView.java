// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform;

import android.content.Context;
import android.widget.FrameLayout;

/** The view the scene shows in; it draws no camera image and no nodes. */
public class SceneView extends FrameLayout {
    private final Scene scene = new Scene();

    public SceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }
}
