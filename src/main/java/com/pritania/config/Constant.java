/*
 * Holds app-wide settings that are fixed when the class is first loaded: a skin flag read from the
 * config singleton, labels and a default avatar address chosen by that flag, fixed page and image
 * addresses, a few switches and counts, and two endpoint paths joined to the shared HTTP host.
 * Static fields initialize in textual order, so every flag-dependent field below sees the value
 * IS_SKIN holds at that moment.
 */
package com.pritania.config;

import com.sw.basiclib.http.BaseHttpConfig;

public class Constant {
    /**
     * Read from ConfigManager only at class initialization; assigning a new value later does not
     * recompute TICKET_NAME, SIXTY_TICKET_NAME, PRODUCT_NAME or URL_DEFAULT_DEAD, which keep the
     * choice made from the first value.
     */
    public static boolean IS_SKIN = ConfigManager.getInstance().getIS_SKIN();
    public static String TICKET_NAME = IS_SKIN ? "点券" : "福券";
    public static String SIXTY_TICKET_NAME = IS_SKIN ? "60点券" : "60福券";
    /**
     * Declared final but computed at run time from IS_SKIN, so it is not a compile-time constant
     * and every reader gets the value chosen when this class loaded.
     */
    public static final String PRODUCT_NAME = IS_SKIN ? "皮肤" : "商品";
    /**
     * These public non-final fields can be reassigned from anywhere, and readers see the latest
     * value.
     */
    public static boolean OPEN_NORMAL_LOGOUT = true;
    public static boolean OPEN_SHARE = true;
    public static int SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 16;
    public static final String URL_WELFARE_GET_RULE_PRODUCT_RULE = "http://www.static-host.example/static/html/product_rule_sj_phone.html";
    public static final String URL_PRODUCT_BOTTOM = "http://www.static-host.example/static/product_bottom.png";
    public static final String URL_CUSTOMER_SERVICE = "http://www.static-host.example/static/html/app/index.html#/pages/problem/problem";
    public static final String URL_DRAW_LOTTERY_RULE = "http://www.static-host.example/static/html/session_reward_rule_sj_phone.html";
    public static final String URL_SKIN_FRAGMENT_EXCHANGE_RULE = "http://www.static-host.example/static/html/ticket_rule_sj_game.html";
    public static final String URL_RANKING_RULE = "http://www.static-host.example/static/html/ranking_rule_sj_phone.html";
    public static final String URL_RANKING_RULE_60 = "http://www.static-host.example/static/html/ticket_rule_sj_phone.html";
    public static final String URL_SKIN_GET_RULE_SJ = "http://www.static-host.example/static/html/product_rule_sj_game.html";
    public static final String URL_USER_AGREEMENT = "http://www.static-host.example/static/html/mzsm.html";
    public static final String URL_SKIN_RANKING_RULE = "http://www.static-host.example/static/html/ranking_rule_sj_game.html";
    /**
     * Ends with an empty uid query value, so callers complete the address by appending the user
     * id.
     */
    public static final String URL_FEEDBACK_RECORD = "http://www.static-host.example/static/html/app/index.html#/pages/reply/list?uid=";

    public static String URL_DEFAULT_RANK_HEAD = "http://www.static-host.example/static/head/head.png";

    /**
     * Picks between the same two addresses held separately in URL_SKIN_DEFAULT_DEAD and
     * URL_ENTITY_DEFAULT_DEAD: the skin one when IS_SKIN is true, the other otherwise.
     */
    public static String URL_DEFAULT_DEAD = IS_SKIN ? "http://www.static-host.example/static/head/head_87.png" : "http://www.static-host.example/static/head/head_ffxs.png";
    public static final String URL_ENTITY_DEFAULT_DEAD = "http://www.static-host.example/static/head/head_ffxs.png";
    public static final String URL_SKIN_DEFAULT_DEAD = "http://www.static-host.example/static/head/head_87.png";

    public static final String URL_DEFAULT_RANK_HEAD2 = "http://www.static-host.example/static/head/black_head.png";

    public static final int CLOCK_IN_DAYS = 10;
    public static final int CLOCK_IN_TIMES = 12;

    /**
     * Joined onto the shared host prefix by plain concatenation with no separator added, so the
     * prefix must already end where the path begins.
     */
    public static final String GET_PK_QUES = BaseHttpConfig.HOST_PROMISUS + "question/get_pk_ques_by_type";
    public static final String FEEDBACK = BaseHttpConfig.HOST_PROMISUS + "feedback/feedback";
}
