/*
 * Carries an id, a pid and a ranking as plain int fields, each 0 until assigned; it holds data
 * only and has no behaviour.
 */
package com.pritania.entity;

/**
 * A queue the tower dialog points at.
 */
public class TowerPopEntity {
    private int id;
    private int pid;
    private int ranking;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getRanking() {
        return ranking;
    }
}
