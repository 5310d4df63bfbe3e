// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean initSuccess;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Sets the SDK up locally with the app id; an empty id fails. */
    public static void init(Context context, String appId, InitCallback callback) {
        initSuccess = appId != null && !appId.isEmpty();
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(4000, "app id is empty");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
