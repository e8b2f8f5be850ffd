/*
 * A data holder for one queue's fragment counts plus its countdown, type, queue id and image, with
 * plain getters and setters.
 */
package com.pritania.entity;

import java.util.Map;

/**
 * Fragments held for one queue, keyed "1".."n".
 */
public class FragmentCountBean {
    /**
     * Keys are strings, not ints, so piece 3 is looked up with get("3"); a key absent from the map
     * yields null rather than 0.
     */
    private Map<String, Integer> fragments;
    /**
     * Stored as a long, unlike the int countDown in NewRankingBean.
     */
    private long countDown;
    private int type;
    private int queueId;
    private String img;

    public Map<String, Integer> getFragments() {
        return fragments;
    }

    public void setFragments(Map<String, Integer> fragments) {
        this.fragments = fragments;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
