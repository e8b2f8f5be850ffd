/*
 * Keeps lucky wheel counters in SPUtils under keys that end in a yyyyMMdd date. One counter starts
 * at 1 and is changed by add and reduce. The draw counter starts at 0 and is kept per logged-in
 * uid; when no user is logged in, its methods do nothing or read 0.
 */
package com.pritania.cache.luckywheel;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 幸运转盘次数
 */
public class SpLuckyWheelTimes {
    /**
     * The date suffix is computed once, when the class initializes, so this key keeps that day for
     * the life of the process.
     */
    private static final String TIMES = "lucky_wheel_times" + DateUtil.format("yyyyMMdd", new Date());

    public static void addTimes() {
        try{
            SPUtils.put(TIMES, getTimes() + 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void reduceTimes() {
        try{
            SPUtils.put(TIMES, getTimes() - 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getTimes() {
        return (int) SPUtils.get(TIMES, 1);
    }


    /**
     * Key prefix. The uid and the date are added on each call, so a later login or a change of day
     * uses its own key.
     */
    private static final String DRAW_TIMES = "lucky_wheel_draw_times";

    private static String drawTimesKey() {
        return DRAW_TIMES + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());
    }

    /**
     * 转盘次数
     */
    public static void addLuckyWheelDrawTimes(){
        if(!SpUser.checkLogin()) return;
        String key = drawTimesKey();
        // This increment reads and then writes; a missing value counts as 0, so the first draw of
        // the day stores 1.
        SPUtils.put(key, (int)SPUtils.get(key, 0) + 1);
    }

    public static int getLuckyWheelDrawTimes() {
        if(!SpUser.checkLogin()) return 0;
        return (int) SPUtils.get(drawTimesKey(), 0);
    }

    /**
     * 清除今日转盘次数
     */
    public static void clear() {
        SPUtils.remove(TIMES);
    }
}
