/*
 * Keeps per-product and per-session ranking state in SPUtils by appending the product id or
 * session number to a fixed key prefix. Video counts are read-modify-write through getTime, prize
 * claims are a true-only flag per session, and the prize product is stored as Gson JSON that
 * getRankingPrizeProduct turns back into a Product.
 */
package com.pritania.cache.ranking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.Product;
import com.sw.basiclib.utils.SPUtils;

/**
 * 垒楼相关缓存
 */
public class SpRanking {

    private static final String VIDEO_TIME = "ranking_video_time_";
    private static final String PRIZE = "ranking_prize_";
    private static final String PRIZE_PRODUCT = "ranking_prize_product_";

    /**
     * 该商品已观看视频次数
     */
    public static int getTime(int pid) {
        return (int) SPUtils.get(VIDEO_TIME + pid, 0);
    }

    public static void addTime(int pid) {
        // Reads then writes: a stored 2 becomes 3, and with nothing stored it starts from 0 and
        // writes 1.
        SPUtils.put(VIDEO_TIME + pid, getTime(pid) + 1);
    }

    public static void clearTime(int pid) {
        SPUtils.put(VIDEO_TIME + pid, 0);
    }

    /**
     * 本场次是否已领取垒楼奖励
     */
    public static boolean getPrize(String sessionNum) {
        return (boolean) SPUtils.get(PRIZE + sessionNum, false);
    }

    public static void setPrize(String sessionNum) {
        SPUtils.put(PRIZE + sessionNum, true);
    }

    public static Product getRankingPrizeProduct(String sessionNum) {
        String json = (String) SPUtils.get(PRIZE_PRODUCT + sessionNum, "");
        // A key that was never written and one removed by saveRankingPrizeProduct(null) both read
        // back as the empty default, giving null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Product.class);
        } catch (Exception e) {
            // JSON that Gson can't parse also yields null, so callers see no prize instead of an
            // exception.
            e.printStackTrace();
            return null;
        }
    }

    public static void saveRankingPrizeProduct(String sessionNum, Product product) {
        // Null removes the entry rather than writing JSON, so the empty check above is the only
        // absent case.
        if (product == null) {
            SPUtils.remove(PRIZE_PRODUCT + sessionNum);
        } else {
            SPUtils.put(PRIZE_PRODUCT + sessionNum, new Gson().toJson(product));
        }
    }
}
