/*
 * Delivers a RankingResultBean through onCallBack, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.RankingResultBean;

public interface RankingResultCallBack {
    void onCallBack(RankingResultBean bean);

    void onError();
}
