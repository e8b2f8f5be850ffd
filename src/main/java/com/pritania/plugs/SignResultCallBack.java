/*
 * Delivers a SignResultBean through onCallBack, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.SignResultBean;

public interface SignResultCallBack {
    void onCallBack(SignResultBean bean);

    void onError();
}
