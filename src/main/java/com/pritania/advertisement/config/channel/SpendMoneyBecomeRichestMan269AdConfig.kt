/*
 * Holds the SpendMoneyBecomeRichestMan269 app's ad identifiers, which AdConfigManager returns for
 * APP.SpendMoneyBecomeRichestMan269. Only TopOn, app-log and risk-control values are overridden.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * GroMore properties are not overridden and come from AdConfig.
 */
class SpendMoneyBecomeRichestMan269AdConfig : AdConfig() {

    override val topOnAppId: String get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String get() = "b64e42ad2d91b8"
    override val topOnRewardVideo: String get() = "b64e42ad0b8acc"
    override val topOnInfoFlow: String get() = "b64e42ad05586b"
    override val topOnInsert: String get() = "b64e42ad1f40ce"
    override val topOnBanner: String get() = "b64e42ad1938fc"
    /**
     * Returns the same id as topOnInsert, so both placements share one unit.
     */
    override val topOnRewardHalfInsert: String get() = "b64e42ad1f40ce"
    override val topOnRewardFullInsert: String get() = "b64e42ad2700a5"

    override val applogAppID: String get() = ""

    /** 风控appid  */
    override val riskAppID: String get() = "YOUR_RISK_APP_ID"
    /** 风控License  */
    override val riskLicense: String get() = "YOUR_RISK_LICENSE"
}
