// Stand-in for the maker's library: one feature of a product, limited by amount or by expiry.
package com.dravetix.net.net.common.vo;

public class ProductFeatureVO {
    private final boolean limitAmount;
    private final String amountDesc;
    private final boolean limitExpireTime;

    public ProductFeatureVO(boolean limitAmount, String amountDesc, boolean limitExpireTime) {
        this.limitAmount = limitAmount;
        this.amountDesc = amountDesc;
        this.limitExpireTime = limitExpireTime;
    }

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }
}
