// Stand-in for the maker's risk-control SDK callback.
package com.sw.risk.api.callback;

public interface RiskCallBack {
    void onCall(int code);

    void onError(String message);
}
