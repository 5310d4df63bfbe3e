/*
 * Turns the sensor's pitch and the height typed by the user into a distance on the ground. The
 * sensor callback stores the pitch and the text watcher reacts to edits, and both call
 * showDistance. showDistance recomputes from the latest pitch and the current text, so either
 * change updates the display.
 */
package com.dravetix.rulernew.activity;

import android.hardware.SensorEvent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cbd.sjchizi.R;

import java.util.Locale;

import app.ui.handlers.RangeBackClickListener;

/**
 * A range finder: aim the centre mark at a point on the ground, and the distance to it follows from
 * the phone's height above the ground and its tilt. Held flat the camera looks straight down
 * (distance 0); held upright it looks at the horizon (no ground point).
 */
public class RangeActivity extends OrientationActivity {
    public static final float DEFAULT_HEIGHT = 1.5f;
    private EditText heightText;
    private TextView distanceText;
    /**
     * Last pitch in degrees. It stays 0 until the first reading, so the first display is 0.00m.
     */
    private float pitch;

    @Override
    public int layoutId() {
        return R.layout.activity_range;
    }

    @Override
    public void initView() {
        setTitle("");
        setCenterTitle("测距仪");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new RangeBackClickListener(this));
        heightText = findViewById(R.id.etHeight);
        distanceText = findViewById(R.id.tvDistance);
        // The default text is set before the watcher is attached, so it triggers nothing; the
        // explicit showDistance call after the watcher shows the first value.
        heightText.setText(String.valueOf(DEFAULT_HEIGHT));
        heightText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDistance();
            }
        });
        showDistance();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        pitch = event.values[1];
        showDistance();
    }

    /** The ground distance height × tan(tilt from straight down), or "--" at or above the horizon. */
    private void showDistance() {
        float height;
        try {
            height = Float.parseFloat(heightText.getText().toString());
        } catch (NumberFormatException e) {
            distanceText.setText("--");
            return;
        }
        // Taking the size of the pitch makes a tilt either way count the same. For example, height
        // 1.5 and pitch -60 give 1.5 × tan 60° ≈ 2.60m. Locale.CHINA keeps the decimal separator a
        // dot.
        float tilt = Math.abs(pitch);
        distanceText.setText(tilt >= 90 ? "--"
                : String.format(Locale.CHINA, "%.2fm", height * Math.tan(Math.toRadians(tilt))));
    }
}
