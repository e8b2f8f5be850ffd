/*
 * Holds the last raffle draw's prizes as a list of items, each with an int type and a product
 * image string.
 */
package com.pritania.core.raffle_pool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Prizes of the last raffle draw.
 */
public class RafflePoolLastDrawRecordBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Serializable so a list of these items can be put in a Bundle with putSerializable and read
     * back when the dialog is recreated.
     */
    public static class Item implements Serializable {
        private int type;
        private String productImg;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }
    }
}
