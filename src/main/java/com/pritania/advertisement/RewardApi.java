/*
 * Launches RewardActivity with the placement id and ad kind as extras. It keeps the caller's
 * callback on a process-wide singleton, where getRewardVideoAdCallBack can retrieve it later.
 */
package com.pritania.advertisement;

import android.app.Activity;
import android.content.Intent;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;

/**
 * Shows a reward ad inside RewardActivity (used with TOP_CLOSE / CONTENT_MASK) and keeps the
 * caller's callback for it.
 */
public class RewardApi {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RewardApi instance;

    private RewardVideoAdCallBack mRewardVideoAdCallBack;

    public static RewardApi getInstance() {
        if (instance == null) {
            synchronized (RewardApi.class) {
                if (instance == null) {
                    instance = new RewardApi();
                }
            }
        }
        return instance;
    }

    /**
     * @param isRewardVideoAd true for a reward video, false for a reward interstitial
     */
    public void startRewardVideo(Activity activity, boolean isRewardVideoAd, String placementId,
                                 RewardVideoAdCallBack callBack) {
        // Only one callback is held, so starting another reward ad replaces the previous caller's
        // callback.
        mRewardVideoAdCallBack = callBack;
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra("placementId", placementId);
        intent.putExtra("isRewardVideoAd", isRewardVideoAd);
        activity.startActivity(intent);
    }

    public RewardVideoAdCallBack getRewardVideoAdCallBack() {
        return mRewardVideoAdCallBack;
    }
}
