/*
 * Read-only holder for a product title and a picture URL.
 */
package com.nordetec.ec.model;

/**
 * 商品分享信息
 */
public class ProductShareInfo {

    private String productTitle;
    private String picUrl;

    public String getProductTitle() {
        return productTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
