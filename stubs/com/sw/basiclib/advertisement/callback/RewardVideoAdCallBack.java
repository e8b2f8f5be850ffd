// Stands for the maker's ad library RewardVideoAdCallBack: a reward video's show, reward, close and error.
package com.sw.basiclib.advertisement.callback;

import com.sw.basiclib.entity.RewardInfoBean;

public interface RewardVideoAdCallBack extends BaseAdCallBack {
    void onAdShow(RewardInfoBean rewardInfoBean);

    void onReward();

    void onAdComplete();

    void onAdClicked();

    void onError(String errorMessage);
}
