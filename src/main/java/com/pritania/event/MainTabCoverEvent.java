/*
 * Immutable event carrying one int cover state, fixed at construction; no range is checked here.
 */
package com.pritania.event;

/**
 * Shows or hides the cover over the main tabs.
 */
public class MainTabCoverEvent {
    private int coverState;

    public MainTabCoverEvent(int coverState) {
        this.coverState = coverState;
    }

    public int getCoverState() {
        return coverState;
    }
}
