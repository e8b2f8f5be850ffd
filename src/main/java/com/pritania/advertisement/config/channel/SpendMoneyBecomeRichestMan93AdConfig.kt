/*
 * Holds the SpendMoneyBecomeRichestMan93 app's ad identifiers, which AdConfigManager returns for
 * APP.SpendMoneyBecomeRichestMan93. Only TopOn, app-log and risk-control values are overridden.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * GroMore properties are not overridden and come from AdConfig.
 */
class SpendMoneyBecomeRichestMan93AdConfig : AdConfig() {

    override val topOnAppId: String get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String get() = "b1etse0ovavqnd"
    override val topOnRewardVideo: String get() = "b1etse0ovavson"
    override val topOnInfoFlow: String get() = "b1etse0ovavd3t"
    override val topOnInsert: String get() = "b1etse0ovavou8"
    override val topOnBanner: String get() = "b1etse0ovavjgf"
    /**
     * Returns the same id as topOnInsert, so both placements share one unit.
     */
    override val topOnRewardHalfInsert: String get() = "b1etse0ovavou8"
    override val topOnRewardFullInsert: String get() = "b1etse0ovavmqk"

    override val applogAppID: String get() = ""

    /** 风控appid  */
    override val riskAppID: String get() = "YOUR_RISK_APP_ID"
    /** 风控License  */
    override val riskLicense: String get() = "YOUR_RISK_LICENSE"

}
