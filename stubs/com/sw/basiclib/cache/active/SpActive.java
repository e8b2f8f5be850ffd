// Stands for the maker's library SpActive: the user's activity points as last reported by the backend.
package com.sw.basiclib.cache.active;

import com.sw.basiclib.utils.SPUtils;

public class SpActive {
    private static final String ACTIVE = "sw_active";

    public static void saveActive(int active) {
        SPUtils.put(ACTIVE, active);
    }

    public static int getActive() {
        return (int) SPUtils.get(ACTIVE, 0);
    }
}
