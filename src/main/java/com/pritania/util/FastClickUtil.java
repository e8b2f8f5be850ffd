/*
 * Debounces taps with one shared, synchronized record of the last view id and click time.
 */
package com.pritania.util;

public class FastClickUtil {
    private static final long INTERVAL = 500;
    private static int lastViewId = -1;
    private static long lastClickTime;

    /**
     * True when the same view was clicked again within 500 ms; the caller then ignores the tap.
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = viewId;
        // Updated on every call, even a rejected one: taps on the same view every 400 ms stay
        // blocked, while a tap on another view in between resets it.
        lastClickTime = now;
        return fast;
    }
}
