// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
