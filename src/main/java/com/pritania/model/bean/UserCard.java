/*
 * Tracks one card collection run. init resets the nine per-slot piece counts to zero, clears
 * progress and sets the end date DAYS days ahead, and getCount totals the pieces across slots. The
 * remaining members are plain accessors over this stored state.
 */
package com.pritania.model.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The user's card collection: one piece count per slot (nine slots), a charge progress in
 * percent and an end date. Stored as JSON by UserInfo.
 */
public class UserCard {
    public static final int SLOTS = 9;
    /**
     * The length of a run in days; init adds it to the current date to get expireDate.
     */
    public static final int DAYS = 30;

    private CardBean.Data prod;
    private List<Integer> cards;
    private float progress;
    private Date expireDate;
    /**
     * Milliseconds since the epoch, set to the current time by init.
     */
    private long modifyDate;

    /**
     * Call this before using a fresh instance, because cards and expireDate are null until then.
     * Calling it again discards every collected piece.
     */
    public void init() {
        cards = new ArrayList<>();
        for (int i = 0; i < SLOTS; i++) {
            cards.add(0);
        }
        progress = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, DAYS);
        expireDate = calendar.getTime();
        modifyDate = System.currentTimeMillis();
    }

    public CardBean.Data getProd() {
        return prod;
    }

    public void setProd(CardBean.Data prod) {
        this.prod = prod;
    }

    public List<Integer> getCards() {
        return cards;
    }

    public void setCards(List<Integer> cards) {
        this.cards = cards;
    }

    /**
     * Pieces collected over all slots.
     */
    public int getCount() {
        int count = 0;
        if (cards != null) {
            for (Integer c : cards) {
                // Null entries count as zero; for example, slots [2, null, 1, 0, …] total 3.
                count += c == null ? 0 : c;
            }
        }
        return count;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }
}
