// Stand-in for Sceneform (not served; a renderer): a node tree with real transform maths, drawing nothing.
package com.google.ar.sceneform.ux;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.SceneView;

/**
 * Shows a SceneView. A tap on it hits a floor plane 1.5 m below the camera, at a place that
 * follows the tap: one dp of the tap's offset from the view's centre is one millimetre.
 */
public class ArFragment extends BaseArFragment {
    public static final float FLOOR_Y = -1.5f;
    private SceneView sceneView;
    private OnTapArPlaneListener tapListener;

    public void setOnTapArPlaneListener(OnTapArPlaneListener listener) {
        tapListener = listener;
    }

    public SceneView getArSceneView() {
        return sceneView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sceneView = new SceneView(inflater.getContext());
        sceneView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && tapListener != null) {
                // On a screen of density 2.0, a tap 100 px right of centre gives x = 100 × 0.0005
                // = 0.05 m, while ARCore hit-tests planes it has detected.
                float metresPerPixel = 0.001f / view.getResources().getDisplayMetrics().density;
                Pose pose = new Pose((event.getX() - view.getWidth() / 2f) * metresPerPixel, FLOOR_Y,
                        (event.getY() - view.getHeight() / 2f) * metresPerPixel);
                tapListener.onTapPlane(new HitResult(pose), new Plane(), event);
            }
            return true;
        });
        return sceneView;
    }
}
