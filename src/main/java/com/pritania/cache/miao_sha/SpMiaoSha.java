/*
 * Keeps a flash-sale counter in SPUtils that reads 5 until it is changed. Add and reduce write the
 * current value plus or minus one, and clear removes the key so it reads 5 again.
 */
package com.pritania.cache.miao_sha;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 秒杀用户存储
 */
public class SpMiaoSha {

    /**
     * The date suffix is fixed when the class initializes.
     */
    private static final String TIMES = "miao_sha_times" + DateUtil.format("yyyyMMdd", new Date());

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
        return (int) SPUtils.get(TIMES, 5);
    }

    /**
     * 清除今日秒杀次数
     */
    public static void clear() {
        SPUtils.remove(TIMES);
    }
}
