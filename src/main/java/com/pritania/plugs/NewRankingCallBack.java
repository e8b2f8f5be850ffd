/*
 * Delivers a NewRankingBean through OnRankingInfo, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.NewRankingBean;

public interface NewRankingCallBack {
    void OnRankingInfo(NewRankingBean bean);

    void onError();
}
