/*
 * Holds one gift of the pool, with its name and image address. RafflePoolModel.getJackpot lists
 * these, and the day fragment shows them in a horizontal row.
 */
package com.pritania.core.raffle_pool.bean;

public class RafflePoolRecordGiftPoolBean {
    public static class Jackpot {
        private String name;
        private String img_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
