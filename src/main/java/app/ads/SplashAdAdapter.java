/*
 * Holds an AdEventListener as a SplashEventListener. The AdManager argument is not stored, and no
 * methods are overridden.
 */
package app.ads;

import app.ads.listener.AdEventListener;
import app.ads.listener.SplashEventListener;

/**
 * 开屏广告事件适配器
 */
public class SplashAdAdapter implements SplashEventListener {
    public final AdEventListener listener;

    public SplashAdAdapter(AdManager host, AdEventListener listener) {
        this.listener = listener;
    }
}
