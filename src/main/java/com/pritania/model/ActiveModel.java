/*
 * Keeps the user's activity points in step with the server through one lazily created shared
 * instance. Each request is posted with the stored token. On result code 1, the returned activity
 * is written to SpActive and then MyApplication.updateActive is called, so the cached value and
 * the app's copy change together. Adding or subtracting activity can wait on login, which defers
 * the request until the login callback runs. Reading and migrating ignore errors, while the add
 * path reports failures in toasts.
 */
package com.pritania.model;

import android.content.Context;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.core.login.LoginActivity;
import com.pritania.entity.ActiveBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class ActiveModel {
    /**
     * String codes sent as the type parameter of app/addActivity, one for each source of activity.
     */
    public static String TYPE_ACTIVE_SIGN = "1";
    public static String TYPE_ACTIVE_DETAINMENT = "2";
    public static String TYPE_ACTIVE_FREE = "3";
    public static String TYPE_ACTIVE_SCORE_EXCHANGE = "4";
    public static String TYPE_SCORE_ACTIVE_EXCHANGE = "5";
    public static String TYPE_ACTIVE_EXCHANGE_CODE = "6";
    public static String TYPE_ACTIVE_LUCKY_WHEEL = "7";
    public static String TYPE_ACTIVE_ONE_LINE = "8";
    public static String TYPE_ACTIVE_DAILY_MISSION = "9";
    public static String TYPE_SCORE_WELFARE_VIDEO = "10";
    public static String TYPE_ACTIVE_MINE_VIDEO = "11";
    public static String TYPE_ACTIVE_RANKING = "12";
    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ActiveModel _instance;

    public static ActiveModel getInstance() {
        if (_instance == null) {
            synchronized (ActiveModel.class) {
                if (_instance == null) {
                    _instance = new ActiveModel();
                }
            }
        }
        return _instance;
    }

    /**
     * When logged out, the request is handed to LoginActivity as a lambda and runs with the same
     * arguments once that lambda is invoked.
     */
    public void addActiveCheckLogin(Context context, String type, int activity, boolean isAdd, Callable<ActiveBean> callBack) {
        if (SpUser.checkLogin()) {
            addActive(type, activity, isAdd, callBack);
        } else {
            LoginActivity.start(context, () -> {
                addActive(type, activity, isAdd, callBack);
            });
        }
    }

    public void getUserActivity() {
        HashMap<String, String> map = new HashMap<>();
        // No parameters are sent beyond what postWithToken adds; the returned activity replaces
        // the local value.
        MyHttpUtil.postWithToken("app/getUserActivity", map).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<ActiveBean> response, int id) {
                if (response != null && response.getResultCode() == 1) {
                    SpActive.saveActive(response.getResultBody().getActivity());
                    MyApplication.updateActive();
                }
            }
        });
    }

    /**
     * Uploads the locally stored activity with type "0" and then stores whatever the server
     * returns. For example, a local 15 is sent as "15", and a reply of 40 becomes the new local
     * value.
     */
    public void migrateActivity() {
        HashMap<String, String> map = new HashMap<>();
        map.put("activity", String.valueOf(SpActive.getActive()));
        map.put("type", "0");
        MyHttpUtil.postWithToken("app/migrateActivity", map).execute(new ClassCallBack<Result<ActiveBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<ActiveBean> response, int id) {
                if (response != null && response.getResultCode() == 1) {
                    SpActive.saveActive(response.getResultBody().getActivity());
                    MyApplication.updateActive();
                }
            }
        });
    }

    /**
     * The sign is carried in the string, so activity is expected to be non-negative. For example,
     * activity 20 with isAdd false sends "-20".
     */
    private void addActive(String type, int activity, boolean isAdd, Callable<ActiveBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        if (isAdd) {
            map.put("activity", String.valueOf(activity));
        } else {
            map.put("activity", "-" + activity);
        }
        map.put("type", type);

        MyHttpUtil.postWithToken("app/addActivity", map).execute(new ClassCallBack<Result<ActiveBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors toast the exception message, and callBack is not called.
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<ActiveBean> response, int id) {
                if (response == null) {
                    return;
                }
                // The stored value is saved before callBack runs, so the callback can read the new
                // total from SpActive.
                if (response.getResultCode() == 1) {
                    SpActive.saveActive(response.getResultBody().getActivity());
                    MyApplication.updateActive();
                    if (callBack != null) {
                        callBack.call(response.getResultBody());
                    }
                } else {
                    // Any code other than 1 shows the server's message and skips callBack.
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }
}
