package com.pritania.core.raffle_pool.event;

/**
 * The raffle record screen goes back to the raffle pool.
 */
public class GoRafflePoolEvent {
}
