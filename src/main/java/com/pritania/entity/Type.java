/*
 * Data holder for one tab: an int id plus title and icon URL strings, each with an unchecked
 * getter and setter; unset strings read as null.
 */
package com.pritania.entity;

/**
 * A home tab.
 */
public class Type {
    private int id;
    private String title;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
