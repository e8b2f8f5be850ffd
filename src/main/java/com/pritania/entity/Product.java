/*
 * Holds one product's ids, name, images, two prices, convert count and collect flag, all through
 * plain accessors. It implements Serializable, so a Product can be serialized as a whole.
 */
package com.pritania.entity;

import java.io.Serializable;

/**
 * A catalogue product. amount is the crystal price, price the RMB price.
 */
public class Product implements Serializable {
    private int pid;
    private int typeId;
    private String name;
    private String img;
    /**
     * img and imgs are separate strings; this class does not derive one from the other.
     */
    private String imgs;
    /**
     * amount is a float while price is a String, and neither is converted into the other here.
     */
    private float amount;
    private String price;
    /**
     * Defaults to 0 until set.
     */
    private int convertCount;
    /**
     * Stays false until setCollect is called.
     */
    private boolean collect;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getConvertCount() {
        return convertCount;
    }

    public void setConvertCount(int convertCount) {
        this.convertCount = convertCount;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
