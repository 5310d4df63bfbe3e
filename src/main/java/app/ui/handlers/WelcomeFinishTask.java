package app.ui.handlers;

import app.ads.dialog.AdConfigUtils;

public final class WelcomeFinishTask implements java.lang.Runnable {
    public final com.dravetix.rulernew.activity.WelcomeActivity activity;

    @Override
    public final void run() {
        android.app.ProgressDialog progressDialog = null;
        com.dravetix.rulernew.activity.WelcomeActivity welcome = activity;
        if (welcome.progressDialog != null) {
            progressDialog = welcome.progressDialog;
            progressDialog.dismiss();
        }
        if (AdConfigUtils.shouldShowSplashAd()) {
            activity.splashAd.showSplashAd(activity, activity.adLayout, null, activity.adListener);
        }
        else {
            android.os.Handler handler = activity.handler;
            if (handler != null) {
                handler.removeMessages(2);
                android.os.Handler handler2 = activity.handler;
                handler2.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    public WelcomeFinishTask(com.dravetix.rulernew.activity.WelcomeActivity activity) {
        this.activity = activity;
    }
}
