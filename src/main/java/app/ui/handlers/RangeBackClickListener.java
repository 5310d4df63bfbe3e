/*
 * Click listener that forwards any click to the held RangeActivity's back handling, as though the
 * back key were pressed.
 */
package app.ui.handlers;

import android.view.View;

import com.dravetix.rulernew.activity.RangeActivity;

public final class RangeBackClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor.
     */
    public final RangeActivity activity;

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }

    public RangeBackClickListener(RangeActivity activity) {
        this.activity = activity;
    }
}
