/*
 * Wraps a single Product; getProduct returns null until setProduct is called.
 */
package com.pritania.entity;

/**
 * The prize product offered on the 20th floor.
 */
public class HighPriceBean {
    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
