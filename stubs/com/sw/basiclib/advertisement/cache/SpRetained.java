// Stands for the maker's ad library SpRetained: the first start time and the day count since then (retention).
package com.sw.basiclib.advertisement.cache;

import com.sw.basiclib.utils.SPUtils;

import java.util.Calendar;

public class SpRetained {
    private static final String REGISTER_TIME = "sw_register_time";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static boolean isSaveRegisterTime() {
        return getRegisterTime() > 0;
    }

    public static void saveRegisterTime() {
        SPUtils.put(REGISTER_TIME, System.currentTimeMillis());
    }

    private static long getRegisterTime() {
        return (long) SPUtils.get(REGISTER_TIME, 0L);
    }

    /**
     * Calendar days since the first start: 0 on that day, 1 on the next.
     */
    public static int getRegisterDay() {
        if (!isSaveRegisterTime()) {
            return 0;
        }
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(getRegisterTime())) / (double) DAY);
    }

    public static boolean isRegisterFirstDay() {
        return getRegisterDay() == 0;
    }

    public static boolean isRegisterSecondDay() {
        return getRegisterDay() == 1;
    }

    public static boolean isRegister24H() {
        long passed = System.currentTimeMillis() - getRegisterTime();
        return isSaveRegisterTime() && passed >= DAY && passed < 2 * DAY;
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
