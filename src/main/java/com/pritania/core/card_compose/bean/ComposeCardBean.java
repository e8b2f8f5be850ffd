/*
 * One skin on a compose page, with its pid, name, image and the number of card kinds collected so
 * far.
 */
package com.pritania.core.card_compose.bean;

/**
 * 合成页的一个皮肤：count 为已集到的卡片种数（共9种），集齐可合成
 */
public class ComposeCardBean {
    /**
     * A count of at least this unlocks compose; a count of 6 leaves 3 still missing.
     */
    public static final int NEED = 9;

    private int pid;
    private String name;
    private String img;
    private int count;
    private int cardNo;

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getCount() {
        return count;
    }

    /**
     * 刚抽到的卡片编号（1-9）
     */
    public int getCardNo() {
        return cardNo;
    }
}
