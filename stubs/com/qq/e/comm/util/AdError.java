// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no ad.
package com.qq.e.comm.util;

public class AdError {
    public static final int NO_AD = 5004;
    private final String errorMsg;

    /**
     * The code is dropped, so unlike the GDT SDK's AdError there is no getErrorCode.
     */
    public AdError(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
