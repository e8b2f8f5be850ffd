/*
 * Broadcasts a balance change through EventBusHelper.
 */
package com.pritania.util;

import com.pritania.event.CoinChangeEvent;
import com.pritania.event.EventBusHelper;

/**
 * Tells the product lists that the balance changed, so their exchange buttons are bound again.
 */
public class ProductRefreshHelper {

    /**
     * @param add true when crystals were gained, false when spent
     */
    public static void refresh(boolean add) {
        // Each call posts a fresh CoinChangeEvent that carries no data.
        EventBusHelper.post(new CoinChangeEvent());
    }
}
