/*
 * Delivers a MyCompoundedBean through OnCompoundedInfo, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.MyCompoundedBean;

public interface CompoundedListCallBack {
    void OnCompoundedInfo(MyCompoundedBean bean);

    void onError();
}
