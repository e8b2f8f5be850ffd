/*
 * Three string fields with plain accessors; type is held as text, not a number, so compare it with
 * equals rather than ==.
 */
package com.pritania.entity;

/**
 * A help request read from the clipboard.
 */
public class HelpInfoBean {
    private String name;
    private String imgUrl;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
