/*
 * Holds one entry of a day's raffle record: the id, the product image and a status flag.
 * RafflePoolModel.getDrawRecord delivers these inside RecordList, and RafflePoolRecordDayFragment
 * shows them three per row.
 */
package com.pritania.core.raffle_pool.bean;

public class RafflePoolRecordBean {
    public static class Item {
        private int id;
        private String productImg;
        private boolean status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
