// Stand-in for the maker's app-store ad-attribution reporter: reports nothing.
package com.sw.basiclib.analysis.appstore;

import android.app.Activity;

import com.sw.basiclib.entity.RewardInfoBean;

public class AppStoreTfHelper {
    public static void updateToken(String token) {
    }

    public static void bindPlatform(Activity activity) {
    }

    public static void reportRetainedNextDay(Activity activity) {
    }

    public static void addRewardCpmInfo(RewardInfoBean rewardInfoBean) {
    }
}
