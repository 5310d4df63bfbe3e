/*
 * Runs on the UI thread after startup config loading finishes. It dismisses the welcome progress
 * dialog and then either shows the splash ad or moves on through the activity's handler.
 */
package app.ui.handlers;

import app.ads.dialog.AdConfigUtils;

public final class WelcomeFinishTask implements Runnable {
    public final com.dravetix.rulernew.activity.WelcomeActivity activity;

    @Override
    public final void run() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // The splash ad gets the activity's ad container and listener, so whatever follows the ad
        // is driven by that listener.
        if (AdConfigUtils.shouldShowSplashAd()) {
            activity.splashAd.showSplashAd(activity, activity.adLayout, null, activity.adListener);
        }
        else {
            android.os.Handler handler = activity.handler;
            if (handler != null) {
                // Any pending message 2 is cancelled, and message 1 is posted after 1000 ms. If
                // the handler is null, nothing is scheduled.
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    public WelcomeFinishTask(com.dravetix.rulernew.activity.WelcomeActivity activity) {
        this.activity = activity;
    }
}
