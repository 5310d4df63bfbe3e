/*
 * Hosts GradienterFragment in the shared activity_compass container, adding a new one only when no
 * fragment was restored into that container.
 */
package com.dravetix.rulernew.activity;

import com.cbd.sjchizi.R;

import app.measure.GradienterFragment;

public class GradienterActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return R.layout.activity_compass;
    }

    @Override
    public void initView() {
        // A recreated screen gets its fragment back from the saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        GradienterFragment gradienterFragment = new GradienterFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, gradienterFragment).commitAllowingStateLoss();
    }
}
