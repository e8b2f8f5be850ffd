/*
 * Debounces clicks on a view: onClick filters them by elapsed time and forwards the survivors to
 * the subclass's onViewClick.
 */
package com.pritania.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a repeat click arriving within MIN_CLICK_DELAY_TIME of the last
 * accepted one, then hands the accepted click to onViewClick.
 */
public abstract class OnFastClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime;
    /**
     * Stays false until the first accepted click, so that first click passes whatever
     * lastClickTime holds.
     */
    private boolean clicked;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With clicks at 1000, 1300 and 1600 ms, the one at 1300 is dropped (300 < 500) and the
        // one at 1600 is accepted (600 after 1000).
        if (clicked && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
