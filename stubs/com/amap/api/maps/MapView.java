// Stand-in for the AMap map SDK (its served jars hold only device native code and need AMap's servers):
// a plain view and an in-memory map model; no tiles are drawn.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A plain view: a tap or a long press on it goes to the map as a position around the camera. */
public class MapView extends FrameLayout {
    private final AMap map;
    private Runnable pendingLongPress;
    private boolean longPressed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(context);
        setBackgroundColor(0xFFE8EEF2);
    }

    public AMap getMap() {
        return map;
    }

    /** The map is ready once the view's first message is handled. */
    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(map::loaded);
    }

    /**
     * Empty, unlike AMap, whose view resumes drawing here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only stops my-location here, where AMap's also frees the map.
     */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    /** A press held for Android's long-press timeout is a long press; a shorter one is a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Only taps and long presses reach the map; AMap's view also pans, zooms and rotates by
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                pendingLongPress = () -> {
                    longPressed = true;
                    map.longPress(dx, dy);
                };
                postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(pendingLongPress);
                if (!longPressed) {
                    map.tap(dx, dy, getResources().getDisplayMetrics().density);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(pendingLongPress);
                break;
            default:
                break;
        }
        return true;
    }
}
