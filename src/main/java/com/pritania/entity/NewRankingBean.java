/*
 * Holds one ranking session: its id, type, image, name, number, status, take count, limit and
 * countdown, plus a JumpInfo and a list of Item rows. JumpInfo and Item are static nested holders
 * with their own accessors, so the whole tree is built field by field. No method checks or links
 * any value; each getter returns what its setter last stored.
 */
package com.pritania.entity;

import java.util.List;

/**
 * One ranking session (垒楼) and its top rows.
 */
public class NewRankingBean {
    private int id;
    private int type;
    private String img;
    private String name;
    private String num;
    private int status;
    /**
     * takeCount and limit are separate ints, and nothing here keeps takeCount at or below limit.
     */
    private int takeCount;
    private int limit;
    /**
     * countDown is an int here, while other beans in this package store their countDown as a long,
     * so values above Integer.MAX_VALUE do not fit.
     */
    private int countDown;
    /**
     * Null until setJumpInfo is called.
     */
    private JumpInfo jumpInfo;
    /**
     * Null until setList is called, so code that loops over it needs a null check first.
     */
    private List<Item> list;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTakeCount() {
        return takeCount;
    }

    public void setTakeCount(int takeCount) {
        this.takeCount = takeCount;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * Holds a position, a count and an image, the same shape as the position, count and img fields
     * of Item.
     */
    public static class JumpInfo {
        private int position;
        private int count;
        private String img;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }


    /**
     * One row of the list; its id is a long, unlike the int id of the session, so row ids beyond
     * the int range still fit.
     */
    public static class Item {
        private long id;
        private String name;
        private String img;
        private int count;
        /**
         * Stored as given; the class does not check it against the row's index in the list.
         */
        private int position;
        /**
         * Defaults to false when never set.
         */
        private boolean online;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }
    }
}
