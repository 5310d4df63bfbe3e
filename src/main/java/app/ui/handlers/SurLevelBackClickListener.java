/*
 * Click listener that forwards any click to the held SurLevelActivity's back handling, as though
 * the back key were pressed.
 */
package app.ui.handlers;

import android.view.View;

import com.dravetix.rulernew.activity.SurLevelActivity;

public final class SurLevelBackClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor.
     */
    public final SurLevelActivity activity;

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }

    public SurLevelBackClickListener(SurLevelActivity activity) {
        this.activity = activity;
    }
}
