// Stand-in for the maker's library: a product the billing service sells.
package com.dravetix.net.net.common.vo;

import java.util.List;

public class ProductVO {
    private final String name;
    private final String price;
    private final List<ProductFeatureVO> features;

    public ProductVO(String name, String price, List<ProductFeatureVO> features) {
        this.name = name;
        this.price = price;
        this.features = features;
    }

    public String getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getFeatures() {
        return features;
    }

    public String getName() {
        return name;
    }
}
