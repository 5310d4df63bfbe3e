// Billing stand-in for the maker's library: pay is needed and nothing is paid. It answers unpaid
// unless a test's own call to setPaid says otherwise.
package com.dravetix.net.net;

import com.dravetix.net.net.common.vo.ProductFeatureVO;
import com.dravetix.net.net.common.vo.ProductVO;
import com.dravetix.net.net.constants.FeatureEnum;

import java.util.Arrays;
import java.util.List;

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

    /** What the billing service sells. */
    public static List<ProductVO> getProducts() {
        return Arrays.asList(
                new ProductVO("月度会员", "12.00", Arrays.asList(
                        new ProductFeatureVO(false, "", true), new ProductFeatureVO(true, "每日测量不限次数", false))),
                new ProductVO("年度会员", "68.00", Arrays.asList(
                        new ProductFeatureVO(false, "", true), new ProductFeatureVO(true, "全部工具不限次数", false))),
                new ProductVO("永久会员", "98.00", Arrays.asList(new ProductFeatureVO(false, "", false))));
    }

    /** There is no payment service here: a payment never completes. */
    public static boolean pay(ProductVO product) {
        return false;
    }

    /** For tests only: no start, setting or screen of the app calls it. */
    public static void setPaid(boolean value) {
        paid = value;
    }
}
