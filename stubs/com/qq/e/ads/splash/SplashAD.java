// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    /**
     * The slot id and timeout are dropped, while the GDT SDK uses them for the request.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeoutMillis) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(AdError.NO_AD, "no ad")));
    }
}
