/*
 * An immutable pair of an image id and a title, set once in the constructor and exposed through
 * getters only.
 */
package com.pritania.entity;

/**
 * One icon shown in the draw result dialog; built on the client.
 */
public class DrawResultIconInfo {
    private int imageId;
    private String title;

    public DrawResultIconInfo(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
