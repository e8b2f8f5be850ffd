package com.pritania.core.card_compose.event;

/**
 * Starts the card compose guide on the home page.
 */
public class GuideCardComposeEvent {
}
