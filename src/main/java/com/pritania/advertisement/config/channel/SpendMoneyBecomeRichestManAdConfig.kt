/*
 * Supplies this channel's ad identifiers and risk-control values by overriding AdConfig properties
 * with custom getters. Each getter returns the same literal on every read. Anything not overridden
 * here keeps what AdConfig defines.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * TopOn-only config; its own placement ids are placeholders, GroMore slots keep the AdConfig
 * defaults.
 */
class SpendMoneyBecomeRichestManAdConfig : AdConfig() {

    override val topOnAppId: String get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String get() = "YOUR_TOPON_SPLASH_ID"
    override val topOnRewardVideo: String get() = "YOUR_TOPON_REWARD_VIDEO_ID"
    override val topOnInfoFlow: String get() = "YOUR_TOPON_INFO_FLOW_ID"
    override val topOnInsert: String get() = "YOUR_TOPON_INSERT_ID"
    override val topOnBanner: String get() = "YOUR_TOPON_BANNER_ID"

    override val applogAppID: String get() = ""

    /** 风控appid  */
    override val riskAppID: String get() = "YOUR_RISK_APP_ID"
    /** 风控License  */
    override val riskLicense: String get() = "YOUR_RISK_LICENSE"
}
