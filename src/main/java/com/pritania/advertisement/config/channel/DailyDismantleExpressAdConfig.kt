/*
 * Holds the DailyDismantleExpress app's ad identifiers, which AdConfigManager returns for
 * APP.DailyDismantleExpress. Each property is a getter that returns a constant string. The values
 * fall into GroMore ids, TopOn ids, an app-log id and risk-control credentials.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Only the properties overridden here change; any other AdConfig member keeps whatever the base
 * class defines.
 */
class DailyDismantleExpressAdConfig : AdConfig() {
    /** 默认开屏  */
    override val groMoreDefaultCsjSplash: String get() = "888000053"
    /** 穿山甲APPID  */
    override val groMoreAppId: String get() = "YOUR_GROMORE_APP_ID"
    /** 开屏广告id  */
    override val groMoreSplash: String get() = "102188320"
    /** 激励视频id  */
    override val groMoreRewardVideo: String get() = "102188217"
    /** 信息流广告id  */
    override val groMoreInfoFlow: String get() = "102187935"
    /** 插屏id  */
    override val groMoreNewInsert: String get() = "102187936"
    /** banner id  */
    override val groMoreBanner: String get() = "102188216"

    override val topOnAppId: String get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String get() = "b641bbf87a5ce3"
    override val topOnRewardVideo: String get() = "b641bbf8589cdc"
    override val topOnInfoFlow: String get() = "b641bbf86003e1"
    override val topOnInsert: String get() = "b641bbf86692bf"
    override val topOnBanner: String get() = "b641bbf8741d0c"
    /**
     * Returns the same id as topOnInsert, so both placements use one unit and must be edited
     * together to stay in step.
     */
    override val topOnRewardHalfInsert: String get() = "b641bbf86692bf"
    override val topOnRewardFullInsert: String get() = "b641bbf86cd5b4"

    /**
     * Overridden with an empty string, unlike the FanFanStarClub and IdolStar configs, which
     * return a value here.
     */
    override val applogAppID: String get() = ""

    /** 风控appid  */
    override val riskAppID: String get() = "YOUR_RISK_APP_ID"
    /** 风控License  */
    override val riskLicense: String get() = "YOUR_RISK_LICENSE"

}
