// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(AdError.NO_AD, "no ad")));
    }

    public boolean isValid() {
        return false;
    }

    /**
     * Shows nothing, while in the GDT SDK show() opens the loaded interstitial.
     */
    public void show() {
    }

    public void destroy() {
    }
}
