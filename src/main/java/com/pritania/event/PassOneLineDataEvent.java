package com.pritania.event;

/**
 * A one-line level was passed.
 */
public class PassOneLineDataEvent {
}
