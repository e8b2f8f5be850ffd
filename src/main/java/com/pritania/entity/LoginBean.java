/*
 * Holds the fields of a login reply with plain accessors and no logic; the ids, token and times
 * are strings, activity is an int and integral is a double.
 */
package com.pritania.entity;

/**
 * Body of app/appLogin.
 */
public class LoginBean {
    private String userId;
    /**
     * userId and uid are two separate strings; nothing here links them, so each is read through
     * its own getter.
     */
    private String uid;
    /**
     * Kept as raw text; it is not parsed into a date here.
     */
    private String regTime;
    private String name;
    private String telephone;
    private String token;
    private int activity;
    /**
     * A double, so a fractional score total is kept.
     */
    private double integral;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }
}
