/*
 * Records the day the splash screen last opened as a yyyyMMdd string, so isFirstToday can compare
 * it with today's string.
 */
package com.pritania.cache.splash;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 开屏时间记录
 */
public class SpSplash {

    private static final String OPEN_SPLASH_DAY = "open_splash_day";

    public static void saveOpenSplashTime() {
        SPUtils.put(OPEN_SPLASH_DAY, DateUtil.format("yyyyMMdd", new Date()));
    }

    /**
     * 今日首次开屏
     */
    public static boolean isFirstToday() {
        String day = (String) SPUtils.get(OPEN_SPLASH_DAY, "");
        // A never-saved value is the empty default, which can't equal a formatted day, so the
        // first launch ever counts as first today.
        return !DateUtil.format("yyyyMMdd", new Date()).equals(day);
    }
}
