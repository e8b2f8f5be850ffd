/*
 * Delivers a MyExchangeBean through OnExchangeInfo, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.MyExchangeBean;

public interface ExchangeListCallBack {
    void OnExchangeInfo(MyExchangeBean bean);

    void onError();
}
