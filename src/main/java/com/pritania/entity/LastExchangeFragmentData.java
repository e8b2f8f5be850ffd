/*
 * Holds a pid, a type string and a countdown, with plain accessors.
 */
package com.pritania.entity;

/**
 * The last fragment exchange still running.
 */
public class LastExchangeFragmentData {
    private int pid;
    /**
     * type is a String here, while most beans in this package keep type as an int.
     */
    private String type;
    /**
     * A long, so large countdown values fit.
     */
    private long countDown;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
