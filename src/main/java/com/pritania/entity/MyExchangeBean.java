/*
 * Holds the user's list of exchange entries. Each ListDTO row carries ids, a status, display text,
 * ranking figures, take and draw flags and two time values. Everything goes through plain getters
 * and setters with no checks, so each getter returns exactly what was last set.
 */
package com.pritania.entity;

import java.util.List;

/**
 * The user's exchange queues.
 */
public class MyExchangeBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * A static nested class, so rows exist apart from any outer MyExchangeBean.
     */
    public static class ListDTO {
        /**
         * id and pid are separate numbers on each row, and either one reads as 0 if it was never
         * set.
         */
        private int id;
        private int pid;
        /**
         * status is a bare int; this class defines no named values for it.
         */
        private int status;
        private String name;
        private String img;
        private String num;
        /**
         * ranking and canTakeCount are ints, so each defaults to 0 when never set.
         */
        private int ranking;
        private int canTakeCount;
        /**
         * canTake and canTakeCount are stored separately and nothing here keeps them in step, so a
         * row can hold canTake false with a count above 0.
         */
        private boolean canTake;
        private boolean hasDrawCount;
        /**
         * countDown and endTime are both longs but held separately; neither is derived from the
         * other here.
         */
        private long countDown;
        private long endTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getCanTakeCount() {
            return canTakeCount;
        }

        public void setCanTakeCount(int canTakeCount) {
            this.canTakeCount = canTakeCount;
        }

        public boolean isCanTake() {
            return canTake;
        }

        public void setCanTake(boolean canTake) {
            this.canTake = canTake;
        }

        public boolean isHasDrawCount() {
            return hasDrawCount;
        }

        public void setHasDrawCount(boolean hasDrawCount) {
            this.hasDrawCount = hasDrawCount;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
