package com.pritania.event;

/**
 * The crystal balance changed; product buttons rebind.
 */
public class CoinChangeEvent {
}
