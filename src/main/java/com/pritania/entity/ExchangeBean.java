/*
 * Holds two values that are set and read back unchanged; integral is a double, so a fractional
 * total is kept.
 */
package com.pritania.entity;

/**
 * Body of an exchange: the new queue id and the new score total.
 */
public class ExchangeBean {
    private int id;
    private double integral;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }
}
