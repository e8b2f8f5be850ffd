/*
 * Maps the current value of app to the AdConfig subclass that holds that app's ad-network
 * identifiers. Callers set app first and then call getInstance. getInstance reads app at call time
 * and builds a new config object, so changing app only affects configs obtained afterwards.
 */
package com.pritania.advertisement.config

import com.pritania.advertisement.config.channel.DailyDismantleExpressAdConfig
import com.pritania.advertisement.config.channel.DailyGetSkin234AdConfig
import com.pritania.advertisement.config.channel.FanFanStarClubAdConfig
import com.pritania.advertisement.config.channel.IdolStarAdConfig
import com.pritania.advertisement.config.channel.SpendMoneyBecomeRichestMan269AdConfig
import com.pritania.advertisement.config.channel.SpendMoneyBecomeRichestMan93AdConfig
import com.pritania.advertisement.config.channel.SpendMoneyBecomeRichestManAdConfig
import com.pritania.config.APP
import com.sw.basiclib.advertisement.config.AdConfig

object AdConfigManager {

    @JvmStatic
    fun getInstance(): AdConfig {
        return when (app) {
            APP.IdolStar -> {
                IdolStarAdConfig()
            }
            APP.FanFanStarClub -> {
                FanFanStarClubAdConfig()
            }
            APP.DailyDismantleExpress -> {
                DailyDismantleExpressAdConfig()
            }
            APP.SpendMoneyBecomeRichestMan -> {
                SpendMoneyBecomeRichestManAdConfig()
            }
            APP.SpendMoneyBecomeRichestMan93 -> {
                SpendMoneyBecomeRichestMan93AdConfig()
            }
            APP.DailyGetSkin234 -> {
                DailyGetSkin234AdConfig()
            }
            APP.SpendMoneyBecomeRichestMan269 -> {
                SpendMoneyBecomeRichestMan269AdConfig()
            }
            else -> {
                FanFanStarClubAdConfig()
            }
        }
    }

    @JvmField
    var app: APP = APP.FanFanStarClub
}
