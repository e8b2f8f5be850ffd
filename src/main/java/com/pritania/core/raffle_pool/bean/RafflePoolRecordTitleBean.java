/*
 * Holds one date tab and its flag, both set through the only constructor. The flag is read with
 * getStatus rather than an is-prefixed getter.
 */
package com.pritania.core.raffle_pool.bean;

/**
 * One day tab of the raffle record screen; status marks a day that has records.
 */
public class RafflePoolRecordTitleBean {
    private String date;
    private boolean status;

    public RafflePoolRecordTitleBean(String date, boolean status) {
        this.date = date;
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
