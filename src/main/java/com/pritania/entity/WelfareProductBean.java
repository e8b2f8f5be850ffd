/*
 * Wraps a list of Product entries; getter and setter pass the list reference through unchanged,
 * null until set.
 */
package com.pritania.entity;

import java.util.List;

public class WelfareProductBean {
    private List<Product> list;

    public List<Product> getList() {
        return list;
    }

    public void setList(List<Product> list) {
        this.list = list;
    }
}
