/*
 * Defines the analytics event ids as compile-time string constants, and each value is the
 * lower-case form of its constant's name. StatisticsHelper.onEventTouFangReportActive always sends
 * TOU_FANG_REPORT_ACTIVE, and the other ids are plain values for the eventId parameter of
 * StatisticsHelper's onEvent and onEventObject methods. These strings are the keys the analytics
 * service records, so changing a value starts a separate event rather than renaming the old one.
 */
package com.lanrotro.umeng.statistics

object StatisticsValue {
    /**
     * 幸运大转盘
     */
    const val LUCK_DRAW = "luck_draw"

    /**
     * 荣誉墙
     */
    const val ENTER_RANKING = "enter_ranking"

    /**
     *  天梯
     */
    const val RANKING_FRAGMENT_DRAW = "ranking_fragment_draw"

    /**
     * 天梯碎片
     */
    const val ENTER_RANKING_FRAGMENT_DRAW = "enter_ranking_fragment_draw"

    /**
     * 获取攻略
     */
    const val GET_STRATEGY = "get_strategy"

    /**
     * 搜索
     */
    const val SEARCH = "search"

    const val EXCHANGE_GOODS = "exchange_goods"

    /**
     * 商品详情
     */
    const val PRODUCT_DETAIL = "product_detail"

    /**
     * 首页商品
     */
    const val INDEX_PRODUCT = "index_product"

    /**
     * Its value begins with the whole value of RANKING_EXIT_DIALOG, but the two are reported as
     * separate ids.
     */
    const val RANKING_EXIT_DIALOG_WATCH_REWARD_VIDEO = "ranking_exit_dialog_watch_reward_video"

    /**
     * 荣誉墙退出弹框
     */
    const val RANKING_EXIT_DIALOG = "ranking_exit_dialog"

    /**
     * 整理卡片
     */
    const val CARD_COLLECT = "card_collect"

    /**
     * 激励视频
     */
    const val AD_REWARD = "ad_reward"

    /**
     * Differs from AD_REWARD only by the retained_ prefix. The two are distinct event ids.
     */
    const val RETAINED_AD_REWARD = "retained_ad_reward"

    /**
     * 点击荣誉墙主界面继续战斗
     */
    const val MAIN_RANKING_NOTICE_CLICK_CONTINUE = "main_ranking_notice_click_continue"


    const val RANKING_WATCH_REWARD_VIDEO_ONCE = "ranking_watch_reward_video_once"

    /**
     * 20星给皮肤碎片
     */
    const val RANKING_20_SEND_SKIN = "ranking_20_send_skin"

    const val ENTER_RANKING_LUCK_DRAW_CAN_OPEN_NEXT_RANKING = "enter_ranking_luck_draw_can_open_next_ranking"

    const val CLOCK_IN_TEN_DAYS = "clock_in_ten_days"

    /**
     * 玩法指导馆消失
     */
    const val GUIDE_MAIN_DISMISS = "guide_main_dismiss"

    /**
     * 玩法指导馆展现
     */
    const val GUIDE_MAIN_SHOW = "guide_main_show"

    /**
     * 幸运抽卡领取激励卡包
     */
    const val REWARD_AD_LUCK_DRAW = "reward_ad_luck_draw"

    /**
     * 打卡领取激励卡包
     */
    const val REWARD_AD_CLOCK_IN = "reward_ad_clock_in"

    /**
     * 卡包重铸卡包激励卡包
     */
    const val REWARD_AD_CARD_COMPOSE = "reward_ad_card_compose"

    /**
     * 卡包收藏卡包激励卡包
     */
    const val REWARD_AD_CARD_COLLECT = "reward_ad_card_collect"

    /**
     * One of the reward_ad_ ids, alongside the luck draw, clock in, card compose and card collect
     * ones.
     */
    const val REWARD_AD_CAR = "reward_ad_car"

    const val REWARD_AD_ONE_LINE = "reward_ad_one_line"

    const val REWARD_AD_DA_TI = "reward_ad_da_ti"

    const val REWARD_ERROR_SHOW_INSERT = "reward_error_show_insert"

    /**
     * 10次抽卡奖励，打开下一个荣誉等级
     */
    const val OPEN_NEXT_RANKING_BY_TEN_VIDEO = "open_next_ranking_by_ten_video"

    /**
     * Pairs with OPEN_NEXT_RANKING_BY_TEN_VIDEO, and only the suffix differs.
     */
    const val OPEN_NEXT_RANKING_BY_COIN = "open_next_ranking_by_coin"

    /**
     * 联运上报
     */
    const val TOU_FANG_REPORT_ACTIVE = "tou_fang_report_active"
}
