/*
 * Holds a list of image strings; getList returns null until setList is called.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Head images for the barrage.
 */
public class RandomImgBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
