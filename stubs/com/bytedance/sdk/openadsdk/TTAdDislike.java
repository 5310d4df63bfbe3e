// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
