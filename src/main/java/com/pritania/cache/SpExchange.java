/*
 * Keeps two exchange-page flags in shared preferences. The notification-dialog flag defaults to
 * true until it is set otherwise, and the open-calendar flag is read with a default of false.
 */
package com.pritania.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * 兑换页提醒
 */
public class SpExchange {

    private static final String SHOW_NOTIFICATION_DIALOG = "exchange_show_notification_dialog";
    private static final String OPEN_CALENDAR = "exchange_open_calendar";

    public static boolean getShowNotificationDialog() {
        return (boolean) SPUtils.get(SHOW_NOTIFICATION_DIALOG, true);
    }

    public static void setShowNotificationDialog(boolean show) {
        SPUtils.put(SHOW_NOTIFICATION_DIALOG, show);
    }

    public static boolean getOpenCalendar() {
        return (boolean) SPUtils.get(OPEN_CALENDAR, false);
    }
}
