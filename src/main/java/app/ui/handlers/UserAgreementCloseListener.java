/*
 * Click listener that finishes the held UserAgreementActivity on any click, closing the agreement
 * screen.
 */
package app.ui.handlers;

import android.view.View;

import com.dravetix.rulernew.activity.UserAgreementActivity;

public final class UserAgreementCloseListener implements View.OnClickListener {
    /**
     * Set once in the constructor; never replaced.
     */
    public final UserAgreementActivity activity;

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

    public UserAgreementCloseListener(UserAgreementActivity activity) {
        this.activity = activity;
    }
}
