// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADExposure();
}
