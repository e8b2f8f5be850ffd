/*
 * A plain data holder for one draw result: three boolean flags and an array of drawn fragment
 * values, with getters and setters and no logic between them.
 */
package com.pritania.entity;

/**
 * Result of one fragment draw.
 */
public class DrawLotteryResultBean {
    /**
     * Boolean fields default to false, so a flag that is never set reads as false.
     */
    private boolean fragmentTimeOut;
    private boolean exchange;
    private boolean hasSpringCard;
    /**
     * Null until setFragments is called; the setter stores the caller's array reference as is.
     */
    private int[] fragments;

    public boolean isFragmentTimeOut() {
        return fragmentTimeOut;
    }

    public void setFragmentTimeOut(boolean fragmentTimeOut) {
        this.fragmentTimeOut = fragmentTimeOut;
    }

    public boolean isExchange() {
        return exchange;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public boolean isHasSpringCard() {
        return hasSpringCard;
    }

    public void setHasSpringCard(boolean hasSpringCard) {
        this.hasSpringCard = hasSpringCard;
    }

    public int[] getFragments() {
        return fragments;
    }

    public void setFragments(int[] fragments) {
        this.fragments = fragments;
    }
}
