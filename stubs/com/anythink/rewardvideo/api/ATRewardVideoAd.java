// Stand-in for the TopOn (AnyThink) SDK ATRewardVideoAd: nothing is loaded.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;

public class ATRewardVideoAd {
    /**
     * Both arguments are ignored in this stub, while TopOn's reward video ad uses them to load
     * that placement.
     */
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo();
    }
}
