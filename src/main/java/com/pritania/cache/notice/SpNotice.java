/*
 * Records, per session number, whether the ranking notice was shown, using one boolean preference
 * per session under a shared prefix.
 */
package com.pritania.cache.notice;

import com.sw.basiclib.utils.SPUtils;

/**
 * 提醒记录
 */
public class SpNotice {

    private static final String RANKING_24_HOUR = "ranking_24_hour_notice_";

    /**
     * Whether this session's last-24-hours notice was already given; the first call records it, so
     * the notice shows once per session number.
     */
    public static boolean isRanking24HourNoticed(String sessionNum) {
        boolean noticed = (boolean) SPUtils.get(RANKING_24_HOUR + sessionNum, false);
        // For session "7", the first call stores true and returns false, and later calls return
        // true; session "8" starts fresh.
        if (!noticed) {
            SPUtils.put(RANKING_24_HOUR + sessionNum, true);
        }
        return noticed;
    }
}
