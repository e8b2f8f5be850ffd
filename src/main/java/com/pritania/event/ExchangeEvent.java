package com.pritania.event;

/**
 * An exchange was made.
 */
public class ExchangeEvent {
}
