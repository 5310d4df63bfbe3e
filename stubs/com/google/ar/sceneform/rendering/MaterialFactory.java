// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {

    private MaterialFactory() {
    }

    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        // Already complete and the color is ignored, while in Sceneform the future completes
        // later, once the material has loaded.
        return CompletableFuture.completedFuture(new Material());
    }
}
