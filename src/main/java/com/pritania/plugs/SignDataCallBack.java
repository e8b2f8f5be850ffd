/*
 * Delivers a SignDataBean through onCallBack, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.SignDataBean;

public interface SignDataCallBack {
    void onCallBack(SignDataBean bean);

    void onError();
}
