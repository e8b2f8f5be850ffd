// Stand-in for the maker's TopOn ad wrapper: shows no ad; splash, interstitial and reward ads report shown and closed (reward ads also rewarded); banner and info-flow slots stay empty.
package com.sw.advertisement.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sw.basiclib.advertisement.callback.BaseAdCallBack;
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.SplashAdCallBack;
import com.sw.basiclib.entity.RewardInfoBean;

public class TopOnPlug {
    private static final TopOnPlug INSTANCE = new TopOnPlug();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TopOnPlug getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
    }

    public void initAutoAd(Context context, String[] rewardIds, String[] insertIds) {
    }

    public void initDiyAutoAd(Context context, String posId) {
    }

    public void showSplashAd(Activity activity, String splashId, String appId, String defaultSplashConfig,
                             ViewGroup container, SplashAdCallBack callBack) {
        main.post(() -> {
            callBack.onAdShow(new RewardInfoBean("0"));
            callBack.onAdDismissed();
        });
    }

    public void showBannerAd(Activity activity, String id, ViewGroup container, int height, BaseAdCallBack callBack) {
    }

    public void showRewardVideoAd(Activity activity, String placementId, String insertId, String scenario,
                                  RewardVideoAdCallBack callBack) {
        main.post(() -> {
            callBack.onAdShow(new RewardInfoBean("0"));
            callBack.onReward();
            callBack.onAdComplete();
        });
    }

    public void showInsertFullAd(Activity activity, String id, String scenario, RewardVideoAdCallBack callBack) {
        if (callBack != null) {
            main.post(() -> {
                callBack.onAdShow(new RewardInfoBean("0"));
                callBack.onAdComplete();
            });
        }
    }

    /**
     * The reward interstitial, shown in place of a reward video, rewards too.
     */
    public void showInsertFullAd(Activity activity, String id, String scenario, RewardVideoAdCallBack callBack,
                                 boolean b1, boolean b2, boolean b3) {
        if (callBack != null) {
            showRewardVideoAd(activity, id, "", scenario, callBack);
        }
    }

    public void loadInfoFlowAd(Activity activity, String id, ViewGroup container, InfoFlowAdCallBack callBack,
                               int width, int height) {
    }
}
