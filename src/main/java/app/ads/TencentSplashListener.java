/*
 * Forwards Tencent splash events to an AdEventListener. Dismiss becomes close, no ad becomes
 * failure, and present, click and countdown ticks pass straight through. Exposure and loaded
 * events are ignored.
 */
package app.ads;

import app.ads.listener.AdEventListener;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通开屏广告加载监听
 */
public class TencentSplashListener implements SplashADListener {
    public final AdEventListener listener;

    public TencentSplashListener(AdManager host, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADDismissed() {
        listener.onAdClose();
    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error is reported with an empty message instead of being dereferenced.
        listener.onAdFailed(adError != null ? adError.getErrorMsg() : "");
    }

    @Override
    public void onADPresent() {
        listener.onAdShow();
    }

    @Override
    public void onADClicked() {
        listener.onAdClick();
    }

    @Override
    public void onADTick(long l) {
        // The tick value is passed on unchanged.
        listener.onAdTick(l);
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
