/*
 * Hosts MeasureLineFragment in the container of the shared activity_compass layout; replace puts a
 * fresh fragment there each time the activity is created.
 */
package com.dravetix.rulernew.activity;

import com.cbd.sjchizi.R;

import app.measure.MeasureLineFragment;

public class LineMeasureActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return R.layout.activity_compass;
    }

    @Override
    public void initView() {
        MeasureLineFragment measureLineFragment = new MeasureLineFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, measureLineFragment).commitAllowingStateLoss();
    }
}
