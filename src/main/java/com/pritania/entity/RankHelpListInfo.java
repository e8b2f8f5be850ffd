/*
 * Holds two strings, name and imgUrl, with plain accessors and no checks on either value.
 */
package com.pritania.entity;

/**
 * A friend who helped in a ranking session.
 */
public class RankHelpListInfo {
    private String name;
    private String imgUrl;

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
}
