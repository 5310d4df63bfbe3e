// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** The ad slot asked for. */
    public String getPosId() {
        return posId;
    }

    public void loadAD() {
        // Always reports no ad, while the GDT SDK delivers a loaded banner through onADReceive.
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(AdError.NO_AD, "no ad")));
    }

    public void destroy() {
        removeAllViews();
    }
}
