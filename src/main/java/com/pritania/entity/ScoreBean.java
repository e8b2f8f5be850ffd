/*
 * Holds a type int and two doubles, with plain accessors and no logic linking them.
 */
package com.pritania.entity;

/**
 * Body of the score endpoints: allScore is the new total, rewardScore the amount gained.
 */
public class ScoreBean {
    private int type;
    /**
     * rewardScore is not added to allScore here; each value stays as set, e.g. rewardScore 5 and
     * allScore 105 are kept unchanged.
     */
    private double rewardScore;
    private double allScore;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(double rewardScore) {
        this.rewardScore = rewardScore;
    }

    public double getAllScore() {
        return allScore;
    }

    public void setAllScore(double allScore) {
        this.allScore = allScore;
    }
}
