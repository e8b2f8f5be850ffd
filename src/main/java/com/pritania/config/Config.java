/*
 * Holds one mutable global for the interstitial interval, starting at 0.
 */
package com.pritania.config;

public class Config {
    /**
     * 插屏间隔(秒), set from config/showNewAd3; 0 turns the interstitial off.
     */
    public static int INSERT_TIME = 0;
}
