/*
 * Shows the activity_ruler layout under a toolbar with a centred title and the back control from
 * showBack.
 */
package com.dravetix.rulernew.activity;

import com.cbd.sjchizi.R;

/**
 * An on-screen ruler in centimetres and millimetres.
 */
public class RulerActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return R.layout.activity_ruler;
    }

    @Override
    public void initView() {
        setTitle("");
        setCenterTitle("直尺");
        showBack();
    }
}
