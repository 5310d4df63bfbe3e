/*
 * Handles loading of a CSJ full-screen video ad. A load error switches to AdManager's fallback
 * interstitial, and a loaded ad is shown at once. Both act only while the activity is neither
 * finishing nor destroyed. Cache events are only logged.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲全屏视频广告加载监听
 */
public class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public final AdManager host;
    public final Activity activity;

    public FullScreenVideoListener(AdManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        // A finishing or destroyed activity cannot host the fallback, so the error is dropped in
        // that case.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            host.loadFallbackInterstitial(activity);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (ttFullScreenVideoAd != null) {
                // The ad is shown as soon as it loads, without waiting for the cache callback.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }
        }
    }

    /**
     * Overload with no ad argument; nothing happens here.
     */
    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        Log.e("ADControl", "Callback --> " + "onFullScreenVideoCached");
    }
}
