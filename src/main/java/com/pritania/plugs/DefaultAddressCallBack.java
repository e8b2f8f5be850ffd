/*
 * Delivers a UserAddressBean through onCallBack, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.UserAddressBean;

public interface DefaultAddressCallBack {
    void onCallBack(UserAddressBean bean);

    void onError();
}
