/*
 * Immutable event carrying a tab position fixed at construction; no range check happens here, so
 * receivers must bound it.
 */
package com.pritania.event;

/**
 * Switches the main screen to the tab at position.
 */
public class SwitchMainTabbEvent {
    private int position;

    public SwitchMainTabbEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
