/*
 * Creates a native ad view, attaches it to the given frame when that frame isn't null, and then
 * passes the view with the info-flow slot id to TopOnInfoFlowAdHelper.
 */
package com.pritania.advertisement

import android.app.Activity
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeAdView
import com.pritania.advertisement.config.AdConfigManager
import com.sw.advertisement.topon.TopOnInfoFlowAdHelper

object InfoFlowAdHelper {
    @JvmStatic
    fun initAd(activity: Activity, flAd: FrameLayout?) {
        val ad = ATNativeAdView(activity)
        flAd?.addView(ad)
        TopOnInfoFlowAdHelper.initAd(activity, AdConfigManager.getInstance().topOnInfoFlow, ad)
    }
}
