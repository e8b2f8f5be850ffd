// Stands for the maker's ad library SplashAdCallBackImpls: a SplashAdCallBack with empty bodies.
package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.advertisement.callback.SplashAdCallBack;
import com.sw.basiclib.entity.RewardInfoBean;

public class SplashAdCallBackImpls implements SplashAdCallBack {
    @Override
    public void onAdShow(RewardInfoBean rewardInfoBean) {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onAdDismissed() {
    }
}
