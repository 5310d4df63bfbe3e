/*
 * ProtocolDialog callback tied to a WelcomeActivity; it declares no methods, so it relies on
 * Callback's defaults.
 */
package app.ui.handlers;

import com.dravetix.rulernew.activity.WelcomeActivity;

import app.ui.dialog.ProtocolDialog;

public class WelcomeCallbackImpl implements ProtocolDialog.Callback {

    public final WelcomeActivity activity;

    public WelcomeCallbackImpl(WelcomeActivity activity) {
        this.activity = activity;
    }

}
