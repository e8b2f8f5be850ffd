/*
 * Two no-argument hooks, call and onClose, neither of which is passed a result.
 */
package com.pritania.plugs;

public interface ExchangeSuccessCallBack {
    void call();

    void onClose();
}
