/*
 * Delivers a RushCardBean through onRushCard, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.RushCardBean;

public interface GetRushCardCallBack {
    void onRushCard(RushCardBean bean);

    void onError();
}
