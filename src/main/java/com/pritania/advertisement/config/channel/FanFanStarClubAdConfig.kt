/*
 * Holds the FanFanStarClub app's GroMore and TopOn identifiers plus an app-log id, each returned
 * by a constant getter. AdConfigManager returns this config for APP.FanFanStarClub and for any APP
 * value it does not list. Because app starts as FanFanStarClub, this config is also what callers
 * get until app is reassigned.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Neither riskAppID nor riskLicense is overridden, so both come from AdConfig.
 */
class FanFanStarClubAdConfig : AdConfig() {
    /** 默认开屏  */
    override val groMoreDefaultCsjSplash: String get() = "887801393"
    /** 穿山甲APPID  */
    override val groMoreAppId: String get() = "YOUR_GROMORE_APP_ID"
    /** 开屏广告id  */
    override val groMoreSplash: String get() = "102072320"
    /** 激励视频id  */
    override val groMoreRewardVideo: String get() = "102081680"
    /** 信息流广告id  */
    override val groMoreInfoFlow: String get() = "102072319"
    /** 插屏id  */
    override val groMoreNewInsert: String get() = "102081678"
    /** banner id  */
    override val groMoreBanner: String get() = "102081679"

    override val topOnAppId: String get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String get() = "b63f312d598c85"
    override val topOnRewardVideo: String get() = "b63f3129dde6b2"
    override val topOnInfoFlow: String get() = "b63f3128594535"
    override val topOnInsert: String get() = "b63f312e75674e"
    override val topOnBanner: String get() = "b640168e4669cd"
    /**
     * Returns the same id as topOnInsert, so both placements point at one unit.
     */
    override val topOnRewardHalfInsert: String get() = "b63f312e75674e"
    override val topOnRewardFullInsert: String get() = "b63f312de84313"

    override val applogAppID: String get() = "YOUR_APPLOG_APP_ID"

}
