// Billing stand-in for the maker's library: pay is needed and nothing is paid. It answers unpaid
// unless a test's own call to setPaid says otherwise.
package com.dravetix.net.net;

import com.dravetix.net.net.constants.FeatureEnum;

public final class CacheUtils {
    private static boolean paid;

    private CacheUtils() {
    }

    public static boolean isNeedPay() {
        return true;
    }

    public static boolean canUse(FeatureEnum feature) {
        return paid;
    }

    /** For tests only: no start, setting or screen of the app calls it. */
    public static void setPaid(boolean value) {
        paid = value;
    }
}
