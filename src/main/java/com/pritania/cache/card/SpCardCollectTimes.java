/*
 * Tracks two per-day counters, charging and waKuang, each under its own key ending in today's
 * yyyyMMdd date, so both start at 0 every day.
 */
package com.pritania.cache.card;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 集卡 充电/抽福袋 每日次数
 */
public class SpCardCollectTimes {

    private static String chargingKey() {
        return "card_collect_charging_times" + DateUtil.format("yyyyMMdd", new Date());
    }

    private static String waKuangKey() {
        return "card_collect_wa_kuang_times" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static int getChargingTimes() {
        return (int) SPUtils.get(chargingKey(), 0);
    }

    /**
     * Each call adds one to today's count: three calls on one day read back as 3, and the next day
     * reads 0 again.
     */
    public static void addChargingTimes() {
        SPUtils.put(chargingKey(), getChargingTimes() + 1);
    }

    public static int getWaKuangTimes() {
        return (int) SPUtils.get(waKuangKey(), 0);
    }

    public static void addWaKuangTimes() {
        SPUtils.put(waKuangKey(), getWaKuangTimes() + 1);
    }
}
