/*
 * Sends device id, package name, version code, channel and platform id to the checkDevice
 * endpoint. Only a result code of 1 with a body marked danger, while the activity is still alive,
 * shows the emulator dialog; every other outcome, network errors and null responses included,
 * calls onNext straight away. From the dialog, closing continues to onNext and exiting finishes
 * every activity without calling onNext.
 */
package com.pritania.util;

import android.app.Activity;

import com.pritania.MyApplication;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * apk包检验: asks the server whether this install may run. A refused install gets the
 * EmulatorDialog; otherwise (and on any error) the callback runs.
 */
public class CheckDeviceHelper {

    /**
     * Continuation run once the check lets the app go on.
     */
    public interface CallBack {
        void onNext();
    }

    public static class CheckDeviceBean {
        /**
         * true: 设备/安装包存在风险
         */
        private boolean danger;

        public boolean isDanger() {
            return danger;
        }
    }

    public static void checkDevice(Activity activity, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", DeviceUtils.getDeviceId(activity));
        map.put("packageName", activity.getPackageName());
        map.put("version", String.valueOf(AppUtils.getVersionCode(activity)));
        map.put("channel", ChannelHelper.getChannel(activity));
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.postWithToken("app/checkDevice", map).execute(new ClassCallBack<Result<CheckDeviceBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                next(callBack);
            }

            @Override
            public void onResponse(Result<CheckDeviceBean> response, int id) {
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().isDanger()
                        && !activity.isFinishing() && !activity.isDestroyed()) {
                    DialogUtil.showEmulatorDialog(activity, new EmulatorDialog.Listener() {
                        @Override
                        public void onCloseEmulator() {
                            next(callBack);
                        }

                        @Override
                        public void onExitApp() {
                            exitApp();
                        }
                    });
                } else {
                    next(callBack);
                }
            }
        });
    }

    /**
     * A null callBack is allowed and does nothing.
     */
    private static void next(CallBack callBack) {
        if (callBack != null) {
            callBack.onNext();
        }
    }

    /**
     * 退出app: finishes every open screen
     */
    public static void exitApp() {
        // Iterates a copy so the loop is unaffected if the application's list changes while
        // activities finish.
        List<Activity> activities = new ArrayList<>(MyApplication.getInstance().getActivityList());
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
