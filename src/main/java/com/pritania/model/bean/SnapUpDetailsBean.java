/*
 * Holds snap-up detail types; the nested Jackpot carries one prize's img_url and name.
 */
package com.pritania.model.bean;

public class SnapUpDetailsBean {
    /**
     * A plain holder with getters and setters and no other logic; both fields are null until set.
     */
    public static class Jackpot {
        private String img_url;
        private String name;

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
}
