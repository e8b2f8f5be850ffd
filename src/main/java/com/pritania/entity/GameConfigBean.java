/*
 * Holds a list of game entries; each ListDTO gives a game's id and name plus the two booleans
 * hasArea and hasQqWechat.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Game settings for a skin product.
 */
public class GameConfigBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries are built on their own; the outer list stays null if
     * setList is never called.
     */
    public static class ListDTO {
        private int id;
        private String name;
        private boolean hasArea;
        private boolean hasQqWechat;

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

        /**
         * These boolean getters use the get prefix rather than is, so callers must use getHasArea
         * and getHasQqWechat.
         */
        public boolean getHasArea() {
            return hasArea;
        }

        public void setHasArea(boolean hasArea) {
            this.hasArea = hasArea;
        }

        public boolean getHasQqWechat() {
            return hasQqWechat;
        }

        public void setHasQqWechat(boolean hasQqWechat) {
            this.hasQqWechat = hasQqWechat;
        }
    }
}
