/*
 * Holds product data for the card collection; only the nested Data type carries fields.
 */
package com.pritania.model.bean;

/**
 * Card products of the card collection.
 */
public class CardBean {
    /**
     * One card product, holding its id, name and good_image behind plain getters and setters;
     * UserCard keeps one of these as its prod.
     */
    public static class Data {
        private int id;
        private String name;
        private String good_image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGood_image() {
            return good_image;
        }

        public void setGood_image(String good_image) {
            this.good_image = good_image;
        }
    }
}
