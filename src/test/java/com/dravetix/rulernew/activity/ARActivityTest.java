/*
 * Robolectric tests that drive the AR measuring screen with synthetic taps on its scene view and
 * then inspect the Sceneform scene graph. setUp builds the activity and keeps its scene view and
 * scene. tap turns a dp offset from the view's centre into a down/up touch pair. labels walks the
 * whole node tree and collects the text of every LabelNode, so each test can count measured
 * segments and read their lengths. The remaining tests press the undo, delete, flash and back
 * controls and check the scene, the camera torch and the finishing state.
 */
package com.dravetix.rulernew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cbd.sjchizi.R;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.List;

import app.ui.ar.LabelNode;
import app.ui.util.FlashlightManager;

@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {
    private ARActivity activity;
    private View sceneView;
    private Scene scene;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the fragment and its scene view exist before
        // they are looked up.
        activity = Robolectric.buildActivity(ARActivity.class).setup().get();
        // The cast assumes the ux_fragment container holds an ArFragment; any other fragment there
        // fails every test with a ClassCastException.
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        sceneView = fragment.getArSceneView();
        scene = fragment.getArSceneView().getScene();
    }

    /** A tap dxDp, dyDp from the view's centre: a hit that many millimetres away on the floor. */
    private void tap(float dxDp, float dyDp) {
        // Scaling by density keeps the offsets in dp, so the millimetre mapping in the helper's
        // doc holds at any screen density.
        float density = activity.getResources().getDisplayMetrics().density;
        float x = sceneView.getWidth() / 2f + dxDp * density;
        float y = sceneView.getHeight() / 2f + dyDp * density;
        // Both events share one timestamp, so the pair reads as an instant tap rather than a press
        // and drag.
        long now = SystemClock.uptimeMillis();
        sceneView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sceneView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Depth-first walk that adds a parent before its children and reaches every descendant, not
     * just the scene's direct children.
     */
    private static void collect(NodeParent parent, List<Node> into) {
        for (Node child : parent.getChildren()) {
            into.add(child);
            collect(child, into);
        }
    }

    private List<String> labels() {
        List<Node> nodes = new ArrayList<>();
        collect(scene, nodes);
        List<String> texts = new ArrayList<>();
        for (Node node : nodes) {
            if (node instanceof LabelNode) {
                // This assumes every LabelNode carries a ViewRenderable whose view is a TextView;
                // any other renderable throws a ClassCastException here.
                texts.add(((TextView) ((ViewRenderable) node.getRenderable()).getView()).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void twoTapsHalfAMetreApartGiveOneLabelledLine() {
        tap(0, 0);
        // One tap leaves a single root child, the first marker, and no label yet.
        assertEquals(1, scene.getChildren().size());
        // The offsets are 300 mm and 400 mm, so the hit lies sqrt(300² + 400²) = 500 mm from the
        // first one, which is labelled 50.0CM.
        tap(300, 400);
        List<String> labels = labels();
        assertEquals(1, labels.size());
        assertEquals("50.0CM", labels.get(0));
    }

    @Test
    public void undoRemovesTheLastSegmentThenTheFirstMarker() {
        tap(0, 0);
        tap(300, 400);
        // The third hit, 400 mm straight up from the second, closes a second segment, so two
        // labels are expected.
        tap(300, 0);
        assertEquals(2, labels().size());
        // Each back-out click takes one step off the end: first the latest segment, then the first
        // segment, and last the first marker.
        activity.findViewById(R.id.ivBackout).performClick();
        assertEquals(1, labels().size());
        activity.findViewById(R.id.ivBackout).performClick();
        assertTrue(labels().isEmpty());
        assertEquals("only the first marker is left", 1, scene.getChildren().size());
        activity.findViewById(R.id.ivBackout).performClick();
        assertTrue(scene.getChildren().isEmpty());
    }

    @Test
    public void deleteClearsEverything() {
        tap(0, 0);
        tap(300, 400);
        tap(300, 0);
        activity.findViewById(R.id.ivDelete).performClick();
        assertTrue(scene.getChildren().isEmpty());
        // After a delete, measuring starts over. A 100 dp gap gives 100 mm, so exactly one label
        // reading 10.0CM is expected and nothing from before may remain.
        tap(0, 0);
        tap(0, 100);
        assertEquals(List.of("10.0CM"), labels());
    }

    @Test
    public void flashButtonTogglesTheTorchAndItsIcon() throws Exception {
        // A camera with a flash unit is registered before the click, because the torch can only be
        // switched on a camera that reports FLASH_INFO_AVAILABLE.
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", characteristics);
        ImageView flash = activity.findViewById(R.id.ivFlash);
        flash.performClick();
        assertTrue(FlashlightManager.flashOn);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The icon is identified by the resource id its drawable was created from, not by
        // comparing bitmaps.
        assertEquals(R.drawable.ic_flash_open, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_flash_close, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backFinishes() {
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
