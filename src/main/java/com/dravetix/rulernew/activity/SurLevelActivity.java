/*
 * On each reading, the roll from the orientation sensor drives three views: the line's rotation,
 * the angle text and the level mark. Nothing is stored between readings, so each reading sets all
 * three afresh.
 */
package com.dravetix.rulernew.activity;

import android.hardware.SensorEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cbd.sjchizi.R;

import java.util.Locale;

import app.ui.handlers.SurLevelBackClickListener;

/**
 * A picture-hanging level over the camera's picture: the line stays level with the world as the
 * phone rolls, the angle shows the roll, and a mark shows when the phone is level.
 */
public class SurLevelActivity extends OrientationActivity {
    /** Within this many degrees the phone counts as level. */
    public static final float LEVEL_TOLERANCE = 0.5f;
    private View levelLine;
    private TextView angleText;
    private TextView levelMark;

    @Override
    public int layoutId() {
        return R.layout.activity_sur_level;
    }

    @Override
    public void initView() {
        setTitle("");
        setCenterTitle("挂画校准");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new SurLevelBackClickListener(this));
        levelLine = findViewById(R.id.levelLine);
        angleText = findViewById(R.id.tvAngle);
        levelMark = findViewById(R.id.tvLevelMark);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float roll = event.values[2];
        levelLine.setRotation(roll);
        // The angle shows without its sign, so a roll of -2.34 reads "2.3°".
        angleText.setText(String.format(Locale.CHINA, "%.1f°", Math.abs(roll)));
        // With the tolerance 0.5, a roll of -0.4 shows the mark and a roll of 0.6 hides it.
        // INVISIBLE keeps the mark's space, so the layout doesn't shift.
        levelMark.setVisibility(Math.abs(roll) <= LEVEL_TOLERANCE ? View.VISIBLE : View.INVISIBLE);
    }
}
