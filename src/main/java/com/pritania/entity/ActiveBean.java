/*
 * Holds one int total with a getter and setter; it reads 0 until set.
 */
package com.pritania.entity;

/**
 * Body of the activity endpoints: the user's new activity total.
 */
public class ActiveBean {
    private int activity;

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
}
