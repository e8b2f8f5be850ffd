/*
 * Mutable holder for one skin-product order: twelve private fields, each exposed through a plain
 * getter and setter with no checks or side effects, so the object is filled field by field and
 * read back unchanged.
 */
package com.pritania.entity;

/**
 * Order of a skin product.
 */
public class SkinOrderBean {
    /**
     * Int fields default to 0, so a 0 read back cannot show whether the setter was ever called.
     */
    private int type;
    private int typeId;
    private int pid;
    private int gameType;
    private int loginType;
    private int platform;
    /**
     * String fields stay null until set and are stored as given, with no trimming or empty check.
     */
    private String serviceArea;
    private String gameId;
    private String contact;
    private String remark;
    private int contactType;
    /**
     * num is kept as a String, so no numeric range or format is enforced here; any parsing is left
     * to the code that reads it.
     */
    private String num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
