/*
 * Pairs a numeric id with a num string; num stays text, so its exact characters are kept.
 */
package com.pritania.entity;

/**
 * The last queue of a product.
 */
public class LastQueueInfo {
    private int id;
    private String num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
