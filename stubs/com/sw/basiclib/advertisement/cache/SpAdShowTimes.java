// Stands for the maker's ad library SpAdShowTimes: today's count of fully watched reward videos and the last eCPM.
package com.sw.basiclib.advertisement.cache;

import com.sw.basiclib.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpAdShowTimes {
    private static String todayKey() {
        return "reward_video_show_times" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static void addRewardVideoShowTime() {
        SPUtils.put(todayKey(), getRewardVideoShowTime() + 1);
    }

    public static int getRewardVideoShowTime() {
        return (int) SPUtils.get(todayKey(), 0);
    }

    public static void setLastRewardCpm(double cpm) {
        SPUtils.put("last_reward_cpm", cpm);
    }
}
