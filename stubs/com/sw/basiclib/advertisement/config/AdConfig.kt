// Stands for the maker's ad library AdConfig: per-app ad slot ids (overridden per flavour) and the ad switches.
package com.sw.basiclib.advertisement.config

open class AdConfig {
    open val groMoreDefaultCsjSplash: String get() = ""
    open val groMoreAppId: String get() = ""
    open val groMoreSplash: String get() = ""
    open val groMoreRewardVideo: String get() = ""
    open val groMoreInfoFlow: String get() = ""
    open val groMoreNewInsert: String get() = ""
    open val groMoreBanner: String get() = ""
    open val topOnDefaultSplashConfig: String get() = ""
    open val topOnAppId: String get() = ""
    open val topOnAppKey: String get() = ""
    open val topOnSplash: String get() = ""
    open val topOnRewardVideo: String get() = ""
    open val topOnInfoFlow: String get() = ""
    open val topOnInsert: String get() = ""
    open val topOnBanner: String get() = ""
    open val topOnRewardHalfInsert: String get() = ""
    open val topOnRewardFullInsert: String get() = ""
    open val applogAppID: String get() = ""
    open val riskAppID: String get() = ""
    open val riskLicense: String get() = ""

    companion object {
        /** Ads on; SplashActivity sets it from the backend's config. */
        @JvmField
        var OPEN_AD = true
        @JvmField
        var TOP_CLOSE = false
        @JvmField
        var CONTENT_MASK = false
        @JvmField
        var SELF_REWARD = false
        @JvmField
        var FIRST_OPEN_APP = true
    }
}
