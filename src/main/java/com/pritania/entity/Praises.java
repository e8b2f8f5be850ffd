/*
 * Holds one review's head image, name, content, day and image list as strings, all through plain
 * accessors.
 */
package com.pritania.entity;

/**
 * One exchange review; imgList is comma-joined.
 */
public class Praises {
    private String headUrl;
    private String name;
    private String content;
    /**
     * Kept as raw text.
     */
    private String day;
    /**
     * One string, not a list: a caller splits it on commas to get the images, e.g. "a.jpg,b.jpg"
     * gives two entries.
     */
    private String imgList;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }
}
