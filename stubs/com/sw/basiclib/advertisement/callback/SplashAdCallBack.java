// Stands for the maker's ad library SplashAdCallBack: a splash ad's show, error and dismissal.
package com.sw.basiclib.advertisement.callback;

import com.sw.basiclib.entity.RewardInfoBean;

public interface SplashAdCallBack extends BaseAdCallBack {
    void onAdShow(RewardInfoBean rewardInfoBean);

    void onError(String errorMessage);

    void onAdDismissed();
}
