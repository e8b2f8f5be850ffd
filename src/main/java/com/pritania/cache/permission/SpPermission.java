/*
 * Persists prompt timestamps and one flag in SPUtils so permission prompts can be throttled. Each
 * save method stores the current time under its own key, and the matching is-method compares the
 * current time against it. A prompt flow therefore asks isShow... before showing and calls save...
 * afterwards. The general and location prompts are timed independently, while the origin-location
 * flag is a one-way marker with no time.
 */
package com.pritania.cache.permission;

import com.sw.basiclib.utils.SPUtils;

/**
 * 权限弹窗时间记录; a prompt is offered again only after SHOW_INTERVAL has passed.
 */
public class SpPermission {

    /**
     * 48 hours in milliseconds: 48 × 60 × 60 × 1000 = 172,800,000.
     */
    private static final long SHOW_INTERVAL = 48 * 60 * 60 * 1000L;

    private static final String PERMISSION_TIME = "show_permission_time";
    private static final String LOCATION_PERMISSION_TIME = "show_location_permission_time";
    private static final String ORIGIN_LOCATION_PERMISSION = "show_origin_location_permission";

    public static void saveShowPermissionTime() {
        SPUtils.put(PERMISSION_TIME, System.currentTimeMillis());
    }

    public static boolean isShowPermission() {
        long time = (long) SPUtils.get(PERMISSION_TIME, 0L);
        // With nothing saved the default 0 makes the difference the whole epoch time, so the first
        // check returns true; a time saved 47 hours earlier gives 169,200,000 < 172,800,000 and
        // returns false.
        return System.currentTimeMillis() - time >= SHOW_INTERVAL;
    }

    public static void saveShowLocationPermissionTime() {
        SPUtils.put(LOCATION_PERMISSION_TIME, System.currentTimeMillis());
    }

    public static boolean isShowLocationPermission() {
        long time = (long) SPUtils.get(LOCATION_PERMISSION_TIME, 0L);
        return System.currentTimeMillis() - time >= SHOW_INTERVAL;
    }

    /**
     * 系统定位权限弹窗已经弹出过
     */
    public static void saveIsShowOriginLocationPermission() {
        SPUtils.put(ORIGIN_LOCATION_PERMISSION, true);
    }

    public static boolean isShowOriginLocationPermission() {
        return (boolean) SPUtils.get(ORIGIN_LOCATION_PERMISSION, false);
    }
}
