/*
 * Click listener that sends any click to the held BaseActivity's back handling, as if the system
 * back key were pressed.
 */
package app.ui.handlers;

import android.view.View;

import com.dravetix.rulernew.activity.BaseActivity;

public final class BaseBackClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; the listener never swaps activities.
     */
    public final BaseActivity activity;

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }

    public BaseBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }
}
