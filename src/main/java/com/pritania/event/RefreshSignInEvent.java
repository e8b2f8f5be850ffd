package com.pritania.event;

/**
 * Sign-in data must be reloaded.
 */
public class RefreshSignInEvent {
}
