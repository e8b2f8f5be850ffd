/*
 * Keeps the today's-wish flag under a key ending in the current yyyyMMdd date, so each day starts
 * false and earlier days' entries are no longer read.
 */
package com.pritania.cache.wish_list;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 今日心愿
 */
public class SpWishList {

    private static String key() {
        return "today_wish" + DateUtil.format("yyyyMMdd", new Date());
    }

    public static void addTodayWish(boolean wish) {
        SPUtils.put(key(), wish);
    }

    public static boolean getTodayWish() {
        return (boolean) SPUtils.get(key(), false);
    }
}
