/*
 * Click listener that forwards any click to the held ProtractorActivity's back handling, as though
 * the back key were pressed.
 */
package app.ui.handlers;

import android.view.View;

import com.dravetix.rulernew.activity.ProtractorActivity;

public final class ProtractorBackClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor.
     */
    public final ProtractorActivity activity;

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }

    public ProtractorBackClickListener(ProtractorActivity activity) {
        this.activity = activity;
    }
}
