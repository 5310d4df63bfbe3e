/*
 * Click listener that closes the ARActivity it was built with, no matter which view fired the
 * click.
 */
package app.ui.handlers;

import android.view.View;

import com.dravetix.rulernew.activity.ARActivity;

public final class ArFinishClickListener implements View.OnClickListener {
    /**
     * The activity is fixed at construction, so one listener instance serves one screen.
     */
    public final ARActivity activity;

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

    public ArFinishClickListener(ARActivity activity) {
        this.activity = activity;
    }
}
