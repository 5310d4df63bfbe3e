// Stand-in for the maker's library: a product the billing service sells.
package com.dravetix.net.net.common.vo;

public class ProductVO {
    private final String name;

    public ProductVO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
