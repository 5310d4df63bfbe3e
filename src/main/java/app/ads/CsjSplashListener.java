/*
 * Passes CSJ splash load and render callbacks on to an AdEventListener. A load or render failure
 * reports the error message. A rendered ad's view goes into the container, or the ad is reported
 * closed when it cannot be shown. The rendered ad's show, click and close events are then
 * forwarded to the same listener.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.listener.AdEventListener;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 穿山甲开屏广告加载监听
 */
public class CsjSplashListener implements TTAdNative.CSJSplashAdListener {
    public final AdEventListener listener;
    public final ViewGroup container;
    public final Activity activity;

    public CsjSplashListener(AdManager host, AdEventListener listener,
                             ViewGroup container, Activity activity) {
        this.listener = listener;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onSplashLoadSuccess() {
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        // Joining with "" turns a null message into the text "null" instead of passing null on.
        listener.onAdFailed("" + csjAdError.getMsg());
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        // A null ad is reported as closed, so the caller moves on instead of waiting for a show.
        if (csjSplashAd == null) {
            listener.onAdClose();
            return;
        }
        View view = csjSplashAd.getSplashView();
        // Showing needs a view, a container and an activity that is not finishing. The activity is
        // dereferenced here, so it must not be null once a view and container exist.
        if (view != null && container != null && !activity.isFinishing()) {
            container.removeAllViews();
            container.addView(view);
        } else {
            listener.onAdClose();
        }
        // Registered whether or not the view was added, so later show, click and close events of
        // this ad go straight to the caller's listener.
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                listener.onAdShow();
            }
            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                listener.onAdClick();
            }
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                listener.onAdClose();
            }
        });
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        listener.onAdFailed("" + csjAdError.getMsg());
    }
}
