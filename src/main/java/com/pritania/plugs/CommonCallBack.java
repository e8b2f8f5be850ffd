/*
 * A result-or-failure callback whose onError carries no detail about the failure.
 */
package com.pritania.plugs;

public interface CommonCallBack<T> {
    void onCallBack(T t);

    void onError();
}
