/*
 * Delivers a plain string through onCallBack, or signals a failure through onError.
 */
package com.pritania.plugs;

public interface NormalCallBack {
    void onCallBack(String s);

    void onError();
}
