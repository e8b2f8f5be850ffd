/*
 * Holds an order's id, type, number, remarks, name, image and address id, with plain accessors.
 */
package com.pritania.entity;

/**
 * Welfare order of a queue.
 */
public class RealOrderBean {
    private int id;
    /**
     * A bare int; this class gives no names to its values.
     */
    private int type;
    /**
     * num and remarks are strings kept as given, with no checks made on them.
     */
    private String num;
    private String remarks;
    private String name;
    private String img;
    /**
     * An int, so an order with no address set reads as 0, which cannot be told apart from an id of
     * 0.
     */
    private int addressId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
}
