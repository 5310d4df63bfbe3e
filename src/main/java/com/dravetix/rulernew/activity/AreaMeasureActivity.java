/*
 * Hosts MeasureAreaFragment in the container of the shared activity_compass layout; replace puts a
 * fresh fragment there each time the activity is created.
 */
package com.dravetix.rulernew.activity;

import com.cbd.sjchizi.R;

import app.measure.MeasureAreaFragment;

public class AreaMeasureActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return R.layout.activity_compass;
    }

    @Override
    public void initView() {
        MeasureAreaFragment measureAreaFragment = new MeasureAreaFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, measureAreaFragment).commitAllowingStateLoss();
    }
}
