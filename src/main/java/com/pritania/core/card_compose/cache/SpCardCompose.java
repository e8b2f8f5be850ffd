/*
 * Keeps two values in SPUtils: a counter that grows by one per call and a flag for whether the
 * compose guide dialog has been shown.
 */
package com.pritania.core.card_compose.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * 合成卡片入口的存储
 */
public class SpCardCompose {

    private static final String DRAW_CARD_SHOW_TIMES = "draw_card_show_times";
    private static final String OPEN_CARD_COMPOSE_DIALOG = "open_card_compose_dialog";

    /**
     * 看完视频获得水晶的次数，超过2次后首页显示抽卡入口
     */
    public static void addDrawCardShowTimes() {
        try {
            // Read then write; a failure in either step is printed and swallowed.
            SPUtils.put(DRAW_CARD_SHOW_TIMES, getDrawCardShowTimes() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getDrawCardShowTimes() {
        // Returns 0 before the first increment.
        return (int) SPUtils.get(DRAW_CARD_SHOW_TIMES, 0);
    }

    /**
     * 合成引导弹窗是否已弹过
     */
    public static boolean getOpenCardComposeDialog() {
        return (boolean) SPUtils.get(OPEN_CARD_COMPOSE_DIALOG, false);
    }

    public static void setOpenCardComposeDialog(boolean open) {
        SPUtils.put(OPEN_CARD_COMPOSE_DIALOG, open);
    }
}
