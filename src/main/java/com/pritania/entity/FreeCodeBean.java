/*
 * Holds one code's number and two flags, with plain accessors.
 */
package com.pritania.entity;

/**
 * One redeem code; show is set on the client.
 */
public class FreeCodeBean {
    /**
     * Stays false until the client calls setShow.
     */
    private boolean show;
    /**
     * Set with the code data; nothing here ties it to show.
     */
    private boolean hasExchange;
    private String cardNum;

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isHasExchange() {
        return hasExchange;
    }

    public void setHasExchange(boolean hasExchange) {
        this.hasExchange = hasExchange;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
