/*
 * Records a daily clock-in as a boolean under a key carrying today's yyyyMMdd date, so the state
 * resets itself each day, and clear removes only today's entry.
 */
package com.pritania.cache.clockin;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 每日打卡
 */
public class SpClockIn {

    private static String key() {
        return "clock_in" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void saveClockInToday() {
        SPUtils.put(key(), true);
    }

    public static boolean isClockInToday() {
        return (boolean) SPUtils.get(key(), false);
    }

    /**
     * 清除今日打卡
     */
    public static void clear() {
        SPUtils.remove(key());
    }
}
