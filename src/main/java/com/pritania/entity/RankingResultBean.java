/*
 * Holds a ranking, two doubles and a draw count, with plain accessors.
 */
package com.pritania.entity;

/**
 * Reward of a finished ranking session. getIntegral is the crystals gained, integral the new total.
 */
public class RankingResultBean {
    private int ranking;
    /**
     * The field named getIntegral produces the accessor getGetIntegral, which is not
     * getIntegral(); calling the wrong one returns the total instead of the gain.
     */
    private double getIntegral;
    /**
     * Defaults to 0 when never set.
     */
    private int drawCount;
    private double integral;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public double getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(double getIntegral) {
        this.getIntegral = getIntegral;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }
}
