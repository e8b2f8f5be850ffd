/*
 * Immutable event whose address id is fixed in the constructor and only read afterwards.
 */
package com.pritania.event;

/**
 * The user picked another address; id is the address id.
 */
public class ChangeAddressEvent {
    private int id;

    public ChangeAddressEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
