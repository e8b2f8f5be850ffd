// Stand-in for the maker's TopOn info-flow ad helper: loads no ad, the view stays empty.
package com.sw.advertisement.topon;

import android.app.Activity;

import com.anythink.nativead.api.ATNativeAdView;

public class TopOnInfoFlowAdHelper {
    public static void initAd(Activity activity, String placementId, ATNativeAdView adView) {
    }
}
