/*
 * Date helpers built on SimpleDateFormat and Calendar in the China locale: formatting, stepping
 * back whole days, and turning a millisecond span into a day-and-clock string.
 */
package com.pritania.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(String pattern, Date date) {
        // SimpleDateFormat keeps mutable state, so one is built per call rather than shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The date days before the given one, formatted with pattern.
     */
    public static String before(String pattern, Date date, int days) {
        return format(pattern, beforeDay(date, days));
    }

    public static Date beforeDay(Date date, int days) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across months and years; a negative days moves the date forward.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * Milliseconds as "N天 HH:mm:ss", or "HH:mm:ss" under one day.
     */
    public static String longTimeToDay(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        // Example: 90061000 ms is 90061 s, giving 1 day with 3661 s left, so "1天 01:01:01";
        // leftover milliseconds are dropped and negative input shows "00:00:00".
        long seconds = ms / 1000;
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        return day > 0 ? day + "天 " + time : time;
    }
}
