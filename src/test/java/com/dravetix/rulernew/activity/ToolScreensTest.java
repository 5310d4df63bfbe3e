/*
 * Robolectric tests for the ruler, protractor, range and level screens and their toolbar back
 * buttons. setUp registers an orientation sensor with the shadow SensorManager, and orientation()
 * broadcasts events carrying azimuth 0 with a given pitch and roll to every registered listener.
 * The activities are built after setUp, so they find the sensor and subscribe to it. The ruler
 * test renders real pixels and scans them, the protractor test feeds touches, and the sensor tests
 * read back text, rotation and visibility after each event.
 */
package com.dravetix.rulernew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cbd.sjchizi.R;
import com.dravetix.rulernew.view.ProtractorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    private SensorManager sensors;

    @Before
    public void setUp() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without a registered sensor getDefaultSensor gives null, and the screens built later
        // would have nothing to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    private void orientation(float pitch, float roll) {
        // TYPE_ORIENTATION values are ordered azimuth, pitch, roll.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[]{0, pitch, roll}).build());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rulerDrawsItsCentimetreTickOneCentimetreDown() {
        RulerActivity ruler = Robolectric.buildActivity(RulerActivity.class).setup().get();
        View view = ruler.findViewById(R.id.rulerView);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // 320 dpi: 12.6 px a millimetre; 5.25 mm in, only the centimetre ticks (6 mm long) reach
        int x = 66;
        int firstTick = -1;
        // The scan starts at y = 5 and goes down, stopping at the first pixel that counts as tick
        // ink.
        for (int y = 5; y < drawn.getHeight() && firstTick < 0; y++) {
            int pixel = drawn.getPixel(x, y);
            // A mostly opaque pixel with little red counts as tick ink.
            if (Color.alpha(pixel) > 128 && Color.red(pixel) < 100) {
                firstTick = y;
            }
        }
        // One centimetre is 10 × 12.6 = 126 px, with 1 px tolerance for rounding.
        assertEquals(126, firstTick, 1);
    }

    @Test
    public void protractorAngleFollowsTheTouch() {
        ProtractorActivity protractor = Robolectric.buildActivity(ProtractorActivity.class).setup().get();
        ProtractorView view = protractor.findViewById(R.id.protractorView);
        // The protractor's pivot is taken as the bottom centre of the view.
        float cx = view.getWidth() / 2f;
        float bottom = view.getHeight();
        long now = SystemClock.uptimeMillis();
        // A touch 100 px right of and 100 px above the pivot gives atan2(100, 100) = 45°.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx + 100, bottom - 100, 0));
        assertEquals(45f, view.getAngle(), 0.01f);
        // Moving to 100 px left and 100 px up gives 180° − 45° = 135°.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, cx - 100, bottom - 100, 0));
        assertEquals(135f, view.getAngle(), 0.01f);
        // 50 px below the pivot on the left side would be about 206.6°, but 180° is expected, so
        // angles below the baseline are clamped to it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx - 100, bottom + 50, 0));
        assertEquals(180f, view.getAngle(), 0.01f);
    }

    @Test
    public void rangeFollowsTheTiltAndTheHeight() {
        RangeActivity range = Robolectric.buildActivity(RangeActivity.class).setup().get();
        TextView distance = range.findViewById(R.id.tvDistance);
        EditText height = range.findViewById(R.id.etHeight);
        // The height starts at 1.5 m. With pitch −60°, 1.5 × tan 60° = 2.598, shown as 2.60m.
        assertEquals("1.5", height.getText().toString());
        orientation(-60, 0);
        assertEquals("2.60m", distance.getText().toString());
        // Editing the height alone recomputes the distance from the last tilt: 2 × tan 60° =
        // 3.464, shown as 3.46m.
        height.setText("2");
        assertEquals("3.46m", distance.getText().toString());
        // At −90° the tangent is unbounded, so no distance is shown. At 0° it is zero, giving
        // 0.00m.
        orientation(-90, 0);
        assertEquals("--", distance.getText().toString());
        orientation(0, 0);
        assertEquals("0.00m", distance.getText().toString());
    }

    @Test
    public void levelLineAngleAndMarkFollowTheRoll() {
        SurLevelActivity level = Robolectric.buildActivity(SurLevelActivity.class).setup().get();
        View line = level.findViewById(R.id.levelLine);
        View mark = level.findViewById(R.id.tvLevelMark);
        // The line rotates by the signed roll, while the text shows its magnitude to one decimal:
        // 12.34 gives 12.3°. A tilt that large hides the level mark.
        orientation(-80, -12.34f);
        assertEquals(-12.34f, line.getRotation(), 0.001f);
        assertEquals("12.3°", ((TextView) level.findViewById(R.id.tvAngle)).getText().toString());
        assertEquals(View.INVISIBLE, mark.getVisibility());
        // A roll of 0.4° already counts as level and shows the mark.
        orientation(-80, 0.4f);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void eachBackControlFinishes() {
        Class<?>[] screens = {RulerActivity.class, ProtractorActivity.class, RangeActivity.class, SurLevelActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            BaseActivity activity = Robolectric.buildActivity((Class<BaseActivity>) screen).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // Every ImageButton in the toolbar is clicked, which includes its navigation button,
            // so any one of them finishing the screen is enough.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            // The screen's name is the failure message, so a failing run shows which screen stayed
            // open.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
