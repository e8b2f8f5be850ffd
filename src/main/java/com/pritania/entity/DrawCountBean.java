/*
 * Pairs an int ticket count with a long countdown; both read 0 until set, and this class does not
 * fix the countdown's unit.
 */
package com.pritania.entity;

/**
 * Draw tickets left for a queue and the time until the next free one.
 */
public class DrawCountBean {
    private int count;
    private long countDown;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
