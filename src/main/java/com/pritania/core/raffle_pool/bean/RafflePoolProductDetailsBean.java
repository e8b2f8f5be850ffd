/*
 * Plain holders for the pool screen's data. Item is one product with its draw counts, image and
 * name, and Jackpot is one gift of the pool. RafflePoolModel.PoolDetails returns lists of both.
 * Its PoolProduct subclass adds the id that takeDraw sends. The counts are boxed Integer fields,
 * so they stay null when a response leaves them out, and readers must check them before unboxing.
 */
package com.pritania.core.raffle_pool.bean;

public class RafflePoolProductDetailsBean {
    public static class Item {
        private Integer drawCount;
        private Integer allDrawCount;
        private String img_url;
        private String name;

        public Integer getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(Integer drawCount) {
            this.drawCount = drawCount;
        }

        public Integer getAllDrawCount() {
            return allDrawCount;
        }

        public void setAllDrawCount(Integer allDrawCount) {
            this.allDrawCount = allDrawCount;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Has the same two fields as RafflePoolRecordGiftPoolBean.Jackpot but is a separate type, so
     * lists of one cannot be passed where the other is expected.
     */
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
