// Stands for the maker's ad library RewardVideoAdCallBackImpls: a RewardVideoAdCallBack with empty bodies.
package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.entity.RewardInfoBean;

public class RewardVideoAdCallBackImpls implements RewardVideoAdCallBack {
    @Override
    public void onAdShow(RewardInfoBean rewardInfoBean) {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(String errorMessage) {
    }
}
