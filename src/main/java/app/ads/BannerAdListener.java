/*
 * Reacts to the Tencent unified banner's events for one container. When no ad arrives, it clears
 * the container and asks AdManager for a fallback banner in the same container and activity. When
 * the user closes the banner, it turns off the shared AdConfigUtils.showBanner flag and empties
 * the container.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.dialog.AdConfigUtils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * 腾讯横幅广告加载监听
 */
public class BannerAdListener implements UnifiedBannerADListener {
    public final AdManager host;
    public final LinearLayout container;
    public final Activity activity;

    public BannerAdListener(AdManager host, LinearLayout container, Activity activity) {
        this.host = host;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onADReceive() { }

    @Override
    public void onNoAD(AdError adError) {
        // Without a container there is nowhere to put a fallback, so none is requested.
        if (container != null) {
            container.removeAllViews();
            host.loadFallbackBanner(container, activity);
        }
    }

    @Override
    public void onADClosed() {
        // The flag is set before the null check, so it turns off even when no container was given.
        AdConfigUtils.showBanner = false;
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onADClicked() {
        System.out.println("广点通广告被点击");
    }

    @Override
    public void onADLeftApplication() { }

    @Override
    public void onADExposure() { }
}
