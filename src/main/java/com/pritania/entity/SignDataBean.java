/*
 * Holds the sign count, two boolean flags and a nullable Boolean, with plain accessors.
 */
package com.pritania.entity;

/**
 * Sign-in state. supSign stays null until the server sends it.
 */
public class SignDataBean {
    private int sign;
    private boolean todaySign;
    /**
     * A boxed Boolean, so getSupSign can return null and if (getSupSign()) would then throw on
     * unboxing; Boolean.TRUE.equals(getSupSign()) handles null.
     */
    private Boolean supSign;
    private boolean sixHasExchange;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    /**
     * The boolean getters mix prefixes, getTodaySign and isSixHasExchange, so check each name
     * before use.
     */
    public boolean getTodaySign() {
        return todaySign;
    }

    public void setTodaySign(boolean todaySign) {
        this.todaySign = todaySign;
    }

    public Boolean getSupSign() {
        return supSign;
    }

    public void setSupSign(Boolean supSign) {
        this.supSign = supSign;
    }

    public boolean isSixHasExchange() {
        return sixHasExchange;
    }

    public void setSixHasExchange(boolean sixHasExchange) {
        this.sixHasExchange = sixHasExchange;
    }
}
