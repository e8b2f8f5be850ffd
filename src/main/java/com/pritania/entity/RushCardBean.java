/*
 * Holds a status int and a nested SprintCard whose only field is an id.
 */
package com.pritania.entity;

/**
 * Sprint card state of a ranking session.
 */
public class RushCardBean {
    private int status;
    /**
     * Null until setSprintCard is called, so getSprintCard().getId() needs a null check.
     */
    private SprintCard sprintCard;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SprintCard getSprintCard() {
        return sprintCard;
    }

    public void setSprintCard(SprintCard sprintCard) {
        this.sprintCard = sprintCard;
    }

    /**
     * A static nested holder for a single id.
     */
    public static class SprintCard {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
