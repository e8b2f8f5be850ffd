/*
 * A result-or-failure callback whose onError receives the failure message as text.
 */
package com.pritania.plugs;

public interface CommonCallBackErrorMsg<T> {
    void onCallBack(T t);

    void onError(String errorMsg);
}
