/*
 * Delivers a TakeFragmentBean through OnTakeFragment, or signals a failure through onError.
 */
package com.pritania.plugs;

import com.pritania.entity.TakeFragmentBean;

public interface TakeFragmentCallBack {
    void OnTakeFragment(TakeFragmentBean bean);

    void onError();
}
