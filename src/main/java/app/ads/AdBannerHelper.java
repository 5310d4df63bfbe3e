/*
 * Gives the screens the call names they use and routes each to one AdManager method: a banner, a
 * splash or foreground ad, a splash retry, and release. The two static flags are shared state:
 * AdManager's splash wrapper sets showing when an ad shows and clears it when the ad closes or
 * fails, while the screens read both flags.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ads.listener.AdEventListener;

/**
 * The ad helper the screens hold: the names they call, each on AdManager's one body.
 */
public class AdBannerHelper extends AdManager {
    /** Whether the app is in the foreground (MyApplication keeps it). */
    public static boolean isForeground;
    /** Whether a foreground ad is showing now. */
    public static boolean showing;

    /** A banner in the container. */
    public void show(ViewGroup container, Activity activity) {
        // The cast throws ClassCastException unless the container passed in is a LinearLayout.
        showBanner((LinearLayout) container, activity);
    }

    /** A full-screen ad in the container, as on return to the foreground. */
    public void show(Activity activity, ViewGroup container, View skipView, AdEventListener listener) {
        showSplashAd(activity, container, skipView, listener);
    }

    /** The splash ad again, as WelcomeActivity retries it. */
    public void loadAd(Activity activity, ViewGroup container, View skipView, AdEventListener listener) {
        showSplashAd(activity, container, skipView, listener);
    }

    public void destroy() {
        // Destroys the held banner and interstitial and drops the express ad and splash adapter,
        // so this helper can load again afterwards.
        release();
    }
}
