package com.pritania.event;

/**
 * The floating ball changes after a sign-in.
 */
public class BallStatusEvent {
}
