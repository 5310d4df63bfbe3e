/*
 * Shows the Tencent unified interstitial held in AdManager.interstitialAd as soon as it is
 * received. On failure it resets the shared AdManager.lastAdTime, and it ignores all other events.
 */
package app.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告加载监听
 */
public class InterstitialAdListener implements UnifiedInterstitialADListener {
    public final AdManager host;
    public final Activity activity;

    public InterstitialAdListener(AdManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onADReceive() {
        // The ad is read from the host rather than passed in, so the host must store it before
        // loading. It is shown only if it is still valid and the activity is not finishing.
        if (activity != null && !activity.isFinishing() && host.interstitialAd != null
                && host.interstitialAd.isValid()) {
            host.interstitialAd.show();
        }
    }

    @Override
    public void onVideoCached() {}
    @Override
    public void onNoAD(AdError adError) {
        // Zero is written to the shared static timestamp on every failed load, whatever the error.
        AdManager.lastAdTime = 0;
    }
    @Override
    public void onADOpened() {}
    @Override
    public void onADExposure() {}
    @Override
    public void onADClicked() {}
    @Override
    public void onADLeftApplication() {}
    @Override
    public void onADClosed() {}
    @Override
    public void onRenderSuccess() {}
    @Override
    public void onRenderFail() {}
}
