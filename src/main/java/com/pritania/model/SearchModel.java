/*
 * Fetches the hot search words for the current platform and hands them to the caller. A single
 * shared instance is created lazily. getSearchHotList shows a loading dialog, sends appId from
 * ConfigManager to app/getHotWords, and on success passes the SearchHotData body to the Callable;
 * any other reply shows a toast.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.bean.SearchHotData;
import com.pritania.plugs.Callable;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

public class SearchModel {

    /**
     * volatile makes the double-checked lock in getInstance see a fully constructed instance. The
     * second null check inside the lock stops two threads from each creating one.
     */
    private volatile static SearchModel _instance;

    public static SearchModel getInstance() {
        if (_instance == null) {
            synchronized (SearchModel.class) {
                if (_instance == null) {
                    _instance = new SearchModel();
                }
            }
        }
        return _instance;
    }

    public void getSearchHotList(Context context, Callable<SearchHotData> callBack){
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.getWithToken("app/getHotWords",params).execute(new ClassCallBack<Result<SearchHotData>>() {
            @Override
            public void onResponse(Result<SearchHotData> response, int id) {
                // The try covers all of the reply handling, including the caller's callback. An
                // exception thrown there is printed and swallowed, not passed on.
                try {
                    dialog.cancel();
                    // Success needs a non-null response, code 1 and a non-null body. For example,
                    // code 1 with a null body falls to the else branch, which shows the server
                    // message if non-empty, otherwise the fixed fallback text.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())){
                            ToastUtil.show(response.getResultMsg());
                        }else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only closes the dialog: no toast is shown and the callback is
                // never called.
                dialog.cancel();
            }
        });
    }

}
