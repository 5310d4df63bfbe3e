// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final String msg;

    /**
     * Code dropped; Pangle's keeps it.
     */
    public CSJAdError(int code, String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
