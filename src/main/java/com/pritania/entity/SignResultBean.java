/*
 * Holds the result of a sign-in: an activity int, two doubles, a draw count, a flag and a list of
 * FragmentsBean rows, each naming a fragment and its count. Everything goes through plain
 * accessors. FragmentsBean alone has two constructors, so it can be built empty or with both
 * values.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Body of a sign-in. integral is the new score total, getIntegral the crystals gained.
 */
public class SignResultBean {
    private int activity;
    private double integral;
    /**
     * The field named getIntegral produces the accessor getGetIntegral; calling getIntegral()
     * instead returns the total, not the gain.
     */
    private double getIntegral;
    private int drawCount;
    private boolean sixHasExchange;
    /**
     * Null until setFragments is called.
     */
    private List<FragmentsBean> fragments;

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

    public boolean isSixHasExchange() {
        return sixHasExchange;
    }

    public void setSixHasExchange(boolean sixHasExchange) {
        this.sixHasExchange = sixHasExchange;
    }

    public List<FragmentsBean> getFragments() {
        return fragments;
    }

    public void setFragments(List<FragmentsBean> fragments) {
        this.fragments = fragments;
    }

    public static class FragmentsBean {
        private String name;
        /**
         * count is a String, not a number, so a caller must parse it before doing arithmetic, e.g.
         * Integer.parseInt("3") gives 3.
         */
        private String count;

        /**
         * Leaves name and count null until the setters run.
         */
        public FragmentsBean() {
        }

        /**
         * Sets both values at once, for rows built in code.
         */
        public FragmentsBean(String name, String count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
