/*
 * Persists two boolean flags through SPUtils: one that reads false until saveIKnow stores a value
 * and that clear() removes, and one that reads true until saveIsFirstMain stores false.
 */
package com.pritania.cache.first;

import com.sw.basiclib.utils.SPUtils;

public class SpFirst {

    private static final String I_KNOW = "I_KNOW";

    public static void saveIKnow(boolean iknow) {
        SPUtils.put(I_KNOW, iknow);
    }

    public static boolean isKnow() {
        return (boolean) SPUtils.get(I_KNOW, false);
    }

    /**
     * 清除了解标志
     */
    public static void clear() {
        SPUtils.remove(I_KNOW);
    }

    private static final String IS_FIRST_MAIN = "IS_FIRST_MAIN";

    /**
     * 保存是否首次进入主页面
     * @param isFirstMain
     */
    public static void saveIsFirstMain(boolean isFirstMain) {
        SPUtils.put(IS_FIRST_MAIN, isFirstMain);
    }

    public static boolean getIsFirstMain() {
        // An unsaved flag reads true, so a fresh install counts as a first entry.
        return (boolean)SPUtils.get(IS_FIRST_MAIN, true);
    }

}
