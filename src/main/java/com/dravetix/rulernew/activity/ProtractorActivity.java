/*
 * Shows the protractor layout under a toolbar whose back arrow is handled by
 * ProtractorBackClickListener.
 */
package com.dravetix.rulernew.activity;

import androidx.appcompat.widget.Toolbar;

import com.cbd.sjchizi.R;

import app.ui.handlers.ProtractorBackClickListener;

/**
 * A protractor whose arm follows the finger.
 */
public class ProtractorActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return R.layout.activity_protractor;
    }

    @Override
    public void initView() {
        setTitle("");
        setCenterTitle("量角器");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The back arrow is wired on the toolbar directly, with a listener given this activity,
        // rather than through showBack.
        toolbar.setNavigationOnClickListener(new ProtractorBackClickListener(this));
    }
}
