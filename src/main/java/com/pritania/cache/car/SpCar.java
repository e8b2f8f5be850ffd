/*
 * Counts today's remaining runs under a key suffixed with the current yyyyMMdd date, so each new
 * day starts again at DAY_TIMES (5) without any explicit reset.
 */
package com.pritania.cache.car;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 无广告时每日奔跑次数
 */
public class SpCar {

    private static final int DAY_TIMES = 5;

    private static String key() {
        return "car_times" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getCarTimes() {
        return (int) SPUtils.get(key(), DAY_TIMES);
    }

    public static void reduceTimes() {
        try {
            SPUtils.put(key(), getCarTimes() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
