/*
 * Holds the IdolStar app's ad identifiers, which AdConfigManager returns for APP.IdolStar. All
 * GroMore ids carry values. Among the TopOn ad placements, only the reward video has an id, and
 * the rest return empty strings.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class IdolStarAdConfig : AdConfig() {
    /** 默认开屏  */
    override val groMoreDefaultCsjSplash: String get() = "887671069"
    /** 穿山甲APPID  */
    override val groMoreAppId: String get() = "YOUR_GROMORE_APP_ID"
    /** 开屏广告id  */
    override val groMoreSplash: String get() = "887671038"
    /** 激励视频id  */
    override val groMoreRewardVideo: String get() = "947637477"
    /** 信息流广告id  */
    override val groMoreInfoFlow: String get() = "947649771"
    /** 插屏id  */
    override val groMoreNewInsert: String get() = "102218726"
    /** banner id  */
    override val groMoreBanner: String get() = "947649770"

    /**
     * Of the configs shown, only this one overrides topOnDefaultSplashConfig; the others inherit
     * it from AdConfig.
     */
    override val topOnDefaultSplashConfig: String get() = ""
    override val topOnAppId: String get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String get() = ""
    /**
     * This is the only TopOn ad unit in this config with a non-empty id.
     */
    override val topOnRewardVideo: String get() = "b64cb80fad4e10"
    override val topOnInfoFlow: String get() = ""
    override val topOnInsert: String get() = ""
    override val topOnBanner: String get() = ""
    override val topOnRewardHalfInsert: String get() = ""
    override val topOnRewardFullInsert: String get() = ""

    override val applogAppID: String get() = "YOUR_APPLOG_APP_ID"

    /** 风控appid  */
    override val riskAppID: String get() = "YOUR_RISK_APP_ID"
    /** 风控License  */
    override val riskLicense: String get() = "YOUR_RISK_LICENSE"
}
