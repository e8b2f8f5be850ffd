/*
 * Wraps the raffle pool endpoints behind one shared instance. Each method posts with the login
 * token through MyHttpUtil and reports back through CommonCallBack. getDetails, takeDraw and
 * getLastSevenDayRecord show a LoadingDialog on the given Context and cancel it on both error and
 * response, before calling back. Most responses go through deliver, where success means result
 * code 1 with a non-null body. Any other response shows the server's message or a default toast
 * and then calls onError. takeDraw, getLastDrawRecord and getLastSevenDayRecord use their own
 * variants of this rule. Exceptions thrown inside response handling are caught and printed, never
 * rethrown.
 */
package com.pritania.core.raffle_pool.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanrotro.toast.ToastUtil;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordBean;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordGiftPoolBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 0元抽奖（奖池）接口
 */
public class RafflePoolModel {

    /**
     * The field is volatile, so the double-checked lock in getInstance never hands out a
     * half-built instance.
     */
    private volatile static RafflePoolModel _instance;

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static RafflePoolModel getInstance() {
        if (_instance == null) {
            synchronized (RafflePoolModel.class) {
                if (_instance == null) {
                    _instance = new RafflePoolModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 奖池：商品、礼物池和参与者头像
     */
    public static class PoolDetails {
        /**
         * Pool products, each with the id that takeDraw needs.
         */
        private List<PoolProduct> list;
        /**
         * Gifts of the pool, shown apart from the products.
         */
        private List<RafflePoolProductDetailsBean.Jackpot> jackpot;
        /**
         * Image addresses of participants, as sent by the server.
         */
        private List<String> avatars;

        public List<PoolProduct> getList() {
            return list;
        }

        public List<RafflePoolProductDetailsBean.Jackpot> getJackpot() {
            return jackpot;
        }

        public List<String> getAvatars() {
            return avatars;
        }
    }

    /**
     * 奖池商品，带参加时需要的id
     */
    public static class PoolProduct extends RafflePoolProductDetailsBean.Item {
        /**
         * The response's "id" key is read into productId, because the parent Item has no id field.
         */
        @SerializedName("id")
        private int productId;

        public int getProductId() {
            return productId;
        }
    }

    /**
     * Gson target for the day record response; getDrawRecord passes it through deliver, so it only
     * arrives with a non-null body.
     */
    public static class RecordList {
        private List<RafflePoolRecordBean.Item> list;

        public List<RafflePoolRecordBean.Item> getList() {
            return list;
        }
    }

    /**
     * Gson target for the gift response; its list may still be null, and the day fragment checks
     * for that.
     */
    public static class GiftList {
        private List<RafflePoolRecordGiftPoolBean.Jackpot> list;

        public List<RafflePoolRecordGiftPoolBean.Jackpot> getList() {
            return list;
        }
    }

    /**
     * The loading dialog is tied to the given Context, so this must be called with a live Activity
     * context. The dialog is cancelled on both paths before the callback runs.
     */
    public void getDetails(Context context, CommonCallBack<PoolDetails> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The request sends an empty parameter map; only the token identifies the user.
        MyHttpUtil.postWithToken(HttpAPI.GET_SNAP_UP_NEW_DETAIL, new HashMap<>())
                .execute(new ClassCallBack<Result<PoolDetails>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        if (callBack != null) callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<PoolDetails> response, int id) {
                        loadingDialog.cancel();
                        deliver(response, callBack);
                    }
                });
    }

    /**
     * 奖池礼物（中奖记录页展示）
     */
    public void getJackpot(CommonCallBack<GiftList> callBack) {
        // Has no Context parameter, so no loading dialog is shown; errors reach the callback
        // without a toast.
        MyHttpUtil.postWithToken(HttpAPI.GET_SNAP_UP_GET_JACKPOT, new HashMap<>())
                .execute(new ClassCallBack<Result<GiftList>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<GiftList> response, int id) {
                        deliver(response, callBack);
                    }
                });
    }

    /**
     * 参与一个奖池商品
     */
    public void takeDraw(Context context, int productId, CommonCallBack<Object> callBack) {
        // The product id is sent as a decimal string under the key "id".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(productId));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.TAKE_SNAP_UP_DRAW, params)
                .execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        // A network failure shows a fixed toast before onError, so callers need
                        // not show their own message.
                        ToastUtil.show("阿哦，网络丢失了~");
                        if (callBack != null) callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<Object> response, int id) {
                        loadingDialog.cancel();
                        // Success here needs only result code 1; the body is typed Object and may
                        // be null, and it is passed on as is.
                        if (response != null && response.getResultCode() == 1) {
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        } else {
                            // Any other response shows the server message or the default text,
                            // then calls onError.
                            showMsg(response);
                            if (callBack != null) callBack.onError();
                        }
                    }
                });
    }

    /**
     * 某一天（yyyy-MM-dd）的参与和中奖记录
     */
    public void getDrawRecord(String date, CommonCallBack<RecordList> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The date is sent as given; the day fragment sends an empty string when it has none.
        params.put("date", date);
        MyHttpUtil.postWithToken(HttpAPI.GET_DRAW_RECORD, params)
                .execute(new ClassCallBack<Result<RecordList>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RecordList> response, int id) {
                        deliver(response, callBack);
                    }
                });
    }

    /**
     * 最近一次开奖结果，没有Context所以不显示加载框
     */
    public void getLastDrawRecord(CommonCallBack<RafflePoolLastDrawRecordBean> callBack) {
        // Shows no toast on any path, so a failed poll stays silent on screen.
        MyHttpUtil.postWithToken(HttpAPI.GET_LAST_DRAW_RECORD, new HashMap<>())
                .execute(new ClassCallBack<Result<RafflePoolLastDrawRecordBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RafflePoolLastDrawRecordBean> response, int id) {
                        try {
                            // Silent on failure: this runs from a timer on the main screen.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                                    && response.getResultBody().getList() != null) {
                                if (callBack != null) callBack.onCallBack(response.getResultBody());
                            } else if (callBack != null) {
                                callBack.onError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 最近七天是否中奖，键为 yyyy-MM-dd
     */
    public void getLastSevenDayRecord(Context context, CommonCallBack<LinkedHashMap<String, Boolean>> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.GET_LAST_SEVENT_DAY_RECORD, new HashMap<>())
                .execute(new ClassCallBack<Result<LinkedHashMap<String, Boolean>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        if (callBack != null) callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<LinkedHashMap<String, Boolean>> response, int id) {
                        loadingDialog.cancel();
                        try {
                            // A failure still builds the tabs, with every day shown as no win.
                            if (response != null && response.getResultCode() == 1) {
                                // On code 1 the body is passed even if it is null, the same as the
                                // failure branch below.
                                if (callBack != null) callBack.onCallBack(response.getResultBody());
                            } else {
                                showMsg(response);
                                // Failure calls onCallBack(null) instead of onError, so the caller
                                // must handle a null map.
                                if (callBack != null) callBack.onCallBack(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shared success rule for getDetails, getJackpot and getDrawRecord. For example, code 1 with a
     * body calls onCallBack; code 1 with a null body, or any other code, shows a toast and calls
     * onError.
     */
    private static <T> void deliver(Result<T> response, CommonCallBack<T> callBack) {
        try {
            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                if (callBack != null) callBack.onCallBack(response.getResultBody());
            } else {
                showMsg(response);
                if (callBack != null) callBack.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the server's message and falls back to a fixed text when the response or its message
     * is null or empty.
     */
    private static void showMsg(Result<?> response) {
        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
            ToastUtil.show(response.getResultMsg());
        } else {
            ToastUtil.show("获取失败，请稍后再试哦~");
        }
    }
}
