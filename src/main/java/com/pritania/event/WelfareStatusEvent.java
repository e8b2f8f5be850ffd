package com.pritania.event;

/**
 * A welfare product's state changed.
 */
public class WelfareStatusEvent {
}
