/*
 * A plain data holder for a fragment ticket order, with one getter and setter per field and no
 * checks on any value.
 */
package com.pritania.entity;

/**
 * Order of a fragment ticket.
 */
public class FragmentOrderBean {
    private int id;
    private int type;
    /**
     * account and num are kept as strings, so their exact characters, including any leading zeros,
     * are kept as set.
     */
    private String account;
    private String num;
    /**
     * Unset int fields such as id, type and pid read as 0, so a real zero cannot be told apart
     * from a missing value.
     */
    private int pid;
    private String img;
    private String name;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
