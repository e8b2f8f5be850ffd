// Stand-in for the maker's risk-control SDK: checks nothing, never finds danger, answers at once on the main thread.
package com.sw.risk.api;

import android.os.Handler;
import android.os.Looper;

import com.sw.risk.api.callback.RiskCallBack;

public class RiskApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void updateConfig(int interval, int score) {
    }

    public static void updateLoginParams(String userId, String name, String regTime, int riskType) {
    }

    public static void login(String userId, String name, String regTime, int riskType, RiskCallBack callBack) {
        MAIN.post(() -> callBack.onCall(0));
    }

    public static void reward(RiskCallBack callBack) {
        MAIN.post(() -> callBack.onCall(0));
    }

    public static boolean isDanger() {
        return false;
    }

    public static int getScore() {
        return 0;
    }
}
