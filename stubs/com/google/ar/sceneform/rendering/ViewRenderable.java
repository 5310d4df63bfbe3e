// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

/** An Android view shown in the scene; the builder inflates the given layout. */
public class ViewRenderable extends Renderable {
    private final View view;

    ViewRenderable(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private int layoutId;

        public Builder setView(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            // Inflates at once and returns a finished future, while Sceneform's builder completes
            // it later.
            return CompletableFuture.completedFuture(
                    new ViewRenderable(LayoutInflater.from(context).inflate(layoutId, null)));
        }
    }
}
