/*
 * Toggles whether a product is in the user's collection on the server. The state argument is the
 * current collected state: true sends a cancel request and false an add request, each carrying
 * only the product id plus what postWithToken adds. A loading dialog stays up for the whole
 * request and is cancelled in every callback. Success calls callBack with "success" and then
 * clears the HTTP cache through HttpConfig, while failures show a toast.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.HttpConfig;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CollectCenterModel {
    private static volatile CollectCenterModel _instance;

    public static CollectCenterModel getInstance() {
        if (_instance == null) {
            synchronized (CollectCenterModel.class) {
                _instance = new CollectCenterModel();
            }
        }
        return _instance;
    }

    /**
     * state must be non-null, because the if below unboxes it.
     */
    public void getCollectState(Context context, int pid, Boolean state, Callable callBack) {
        Map<String, String> map = new HashMap<>();
        // The dialog is shown before the request is sent, so context must be able to host a
        // dialog.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("pid", String.valueOf(pid));
        if (state) {
            MyHttpUtil.postWithToken("app/cancelCollect", map).execute(new ClassCallBack<Result<String>>() {
                @Override
                public void onResponse(Result<String> response, int id) {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1) {
                        if (callBack != null) {
                            callBack.call("success");
                        }
                        // The cache is cleared only on success, after callBack has run.
                        HttpConfig.deleteCache();
                    } else {
                        // Prefers the server's message and falls back to a fixed cancel-failed
                        // text when the response or its message is empty.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("取消收藏失败，请稍后再试哦~");
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.cancel();
                    ToastUtil.show("取消收藏失败，请稍后再试哦~");
                }
            });
        } else {
            MyHttpUtil.postWithToken("app/addCollect", map).execute(new ClassCallBack<Result<String>>() {
                @Override
                public void onResponse(Result<String> response, int id) {
                    // Unlike the cancel path, the add path catches exceptions from its own
                    // handling and always shows the fixed failure text, never the server's
                    // message.
                    try {
                        loadingDialog.cancel();
                        if (response != null && response.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.call("success");
                            }
                            HttpConfig.deleteCache();
                        } else {
                            ToastUtil.show("收藏失败，请稍后再试哦~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.cancel();
                    ToastUtil.show("收藏失败，请稍后再试哦~");
                }
            });
        }
    }
}
