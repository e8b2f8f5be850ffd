/*
 * Delivers a MoneyFragmentBean through onCallBack, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.MoneyFragmentBean;

public interface MoneyFragmentDataCallBack {
    void onCallBack(MoneyFragmentBean bean);

    void onError();
}
