/*
 * Holds the DailyGetSkin234 app's ad identifiers, which AdConfigManager returns for
 * APP.DailyGetSkin234. Only TopOn, app-log and risk-control values are overridden.
 */
package com.pritania.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * No GroMore property is overridden, so every GroMore id comes from AdConfig as defined there.
 */
class DailyGetSkin234AdConfig : AdConfig() {

    override val topOnAppId: String get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String get() = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String get() = "b64d5a047dc43a"
    override val topOnRewardVideo: String get() = "b64d5a045c8c5b"
    override val topOnInfoFlow: String get() = "b64d5a045502b9"
    override val topOnInsert: String get() = "b64d5a04713b74"
    override val topOnBanner: String get() = "b64d5a0469f44c"
    /**
     * Returns the same id as topOnInsert, so the two placements share one unit.
     */
    override val topOnRewardHalfInsert: String get() = "b64d5a04713b74"
    override val topOnRewardFullInsert: String get() = "b64d5a0477b9e8"

    override val applogAppID: String get() = ""

    /** 风控appid  */
    override val riskAppID: String get() = "YOUR_RISK_APP_ID"
    /** 风控License  */
    override val riskLicense: String get() = "YOUR_RISK_LICENSE"

}
