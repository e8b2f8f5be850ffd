/*
 * Wraps the server calls that add, spend, read and redeem the user's score points. Each request
 * method builds a parameter map, posts it through MyHttpUtil.postWithToken and handles the reply
 * in an anonymous ClassCallBack. On result code 1 the new total from the reply is stored with
 * SpScore before the app-wide refreshes and the caller's Callable run. The add and consume entry
 * points first check SpUser.checkLogin and otherwise open LoginActivity with a lambda that repeats
 * the same request.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.util.ProductRefreshHelper;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Holds no instance state. Every request builds a fresh map, and the caller's Callable is invoked
 * only when the server answers with result code 1.
 */
public class ScoreModel {
/**消耗积分类型*/
public static String TYPE_SCORE_1 = "1";//点赞
public static String TYPE_SCORE_2 = "2";//激光祈愿
public static String TYPE_SCORE_3 = "3";//驴肉灯谜转盘
public static String TYPE_SCORE_4 = "4";//抽1元提现卡
public static String TYPE_SCORE_5 = "5";//抽好运睡脸
public static String TYPE_SCORE_INHERIT = "6";//积分继承
public static String TYPE_SCORE_7 = "7";//积分由于抽vip消耗
public static String TYPE_SCORE_8 = "8";//积分加成卡
public static String TYPE_SCORE_9 = "9";//积分乘法卡
public static String TYPE_SCORE_10 = "10";//抽600元话费
public static String TYPE_SCORE_11 = "11";//提现
public static String TYPE_SCORE_BIND_PHONE="12";//绑定手机

public static String TYPE_SCORE_ACTIVE_EXCHANGE="13";//积分兑换活跃值
/**增加积分活动id*/
public static String ID_ADD_SCORE_1 = "99996";//vip增加积分
public static String ID_ADD_SCORE_3 = "99998";//激活增加积分
public static String ID_ADD_SCORE_4 = "99995";//批量导出
public static String ID_ADD_SCORE_5 = "99991";//vip领到多少积分 （活跃值兑换vip）
public static String ID_ADD_SCORE_INHERIT = "99997";

    /**
     * Passes an empty tip. consumeScores always puts the tip key into the request, so the server
     * receives an empty value rather than no field.
     */
    public void consumeScore(Context context, String id, String integral,
                             Callable<ScoreBean> callBack) {
        consumeScore(context,id,integral,"",callBack);
    }
    /**
     * When no user is logged in, the lambda handed to LoginActivity.start repeats the identical
     * call. Both paths pass an empty tip, which the six-argument overload leaves out of the
     * request.
     */
    public void addScore(Context context, String id, String integral,String type,
                         Callable<ScoreBean> callBack) {
        if (SpUser.checkLogin()) {
            addScore(context, id, integral,type,"",callBack);
        } else {
            LoginActivity.start(context,()->{
                addScore(context,id,integral,type,"",callBack);
            });
        }
    }

    /**
     * @param integralActivityId 积分活动id
     * @param integral 积分值
     * @param type 积分类型
     * @param tip 为空时不提交
     */
    public void addScore(Context context, String integralActivityId, String integral,String type,
                         String tip,Callable<ScoreBean> callBack){
        // Unlike consumeScores, this overload shows no loading dialog and makes no login check of
        // its own.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("integralActivityId",integralActivityId);
        hashMap.put("integral",integral);
        hashMap.put("type",type);
        // The tip is optional: for null or "" the key is left out of the map entirely.
        if (!TextUtils.isEmpty(tip)) {
            hashMap.put("tip",tip);
        }
        MyHttpUtil.postWithToken("app/takeIntegral",hashMap).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                // Result code 1 is the only success case. allScore is cached in SpScore first,
                // then the app-wide score update, the product refresh and the callback run. The
                // refresh gets true here and false after a consume.
                if (response.getResultCode()==1){
                    SpScore.saveScore(response.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    ProductRefreshHelper.refresh(true);
                    if (callBack!=null) {
                        callBack.call(response.getResultBody());
                    }
                }else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows the exception message. The callback is never
                // called, so the caller gets no completion signal.
                ToastUtil.show(e.getMessage());
            }
        });

    }

    public void consumeScore(Context context, String id, String integral, String tip,
                             Callable<ScoreBean> callBack) {

        // Same login gate as addScore. The tip is forwarded unchanged to consumeScores, including
        // after a login.
        if (SpUser.checkLogin()) {
            consumeScores(context,id, integral, tip, callBack);
        } else {
            LoginActivity.start(context,()->{
                consumeScores(context,id, integral, tip,callBack);
            });
        }
    }
    public void consumeScores(Context context, String id, String integral, String tip,
                              Callable<ScoreBean> callBack){
        // The dialog is shown before the request and cancelled in both onResponse and onError, so
        // it closes whatever the outcome.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("integralActivityId",id);
        hashMap.put("integral",integral);
        // The tip is always sent here, even when empty, unlike addScore.
        hashMap.put("tip",tip);
        MyHttpUtil.postWithToken("app/reduceIntegral",hashMap).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode()==1){
                    SpScore.saveScore(response.getResultBody().getAllScore());
                    MyApplication.updateScore();
                    ProductRefreshHelper.refresh(false);
                    if (callBack!=null) {
                        callBack.call(response.getResultBody());
                    }
                }else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
            }
        });
    }

    /**
     * 获取用户积分信息
     */
    public void getUserScoreInfo(final Context context, final  Callable<ScoreBean> callBack){
        // The request carries no parameters of its own.
        HashMap<String,String> hashMap = new HashMap<>();
        MyHttpUtil.postWithToken("app/getIntegralInfo",hashMap).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                // A null response, any code other than 1 and onError all end silently, with no
                // toast and no callback. This read also skips MyApplication.updateScore; it only
                // refreshes the cached total in SpScore.
                if (response==null){
                    return;
                }
                if (response.getResultCode()==1){
                    SpScore.saveScore(response.getResultBody().getAllScore());
                    if (callBack!=null) {
                        callBack.call(response.getResultBody());
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 积分兑换码兑换
     */
    public void exchangeScore(final Context context, String exchangeCode, Callable<ScoreBean> callBack) {
        // The dialog is shown before the request; onResponse and onError both cancel it.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("cardNum",exchangeCode);
        MyHttpUtil.postWithToken("app/exchangeCardNum",hashMap).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                loadingDialog.cancel();
                if (response.getResultCode()==1){
                    // type 1 为积分，其余按活跃值处理
                    if (response.getResultBody().getType()==1){
                        SpScore.saveScore(response.getResultBody().getAllScore());
                    }else {
                        // The reply's allScore is cast to int and credited as active value through
                        // ActiveModel, using the exchange-code type. Whichever branch is taken,
                        // both updateScore and updateActive run afterwards.
                        ActiveModel.getInstance().addActiveCheckLogin(context,ActiveModel.TYPE_ACTIVE_EXCHANGE_CODE, (int) response.getResultBody().getAllScore(), true, null);
                    }
                    MyApplication.updateScore();
                    MyApplication.updateActive();
                    if (callBack!=null) {
                        callBack.call(response.getResultBody());
                    }
                }else {
                    ToastUtil.show(response.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }
        });
    }

    /**
     * Lets callers implement only onFinish, for example as a lambda, because the default call
     * forwards to it. An instance can be passed wherever these methods take a Callable<ScoreBean>.
     */
    public interface AddScoreListener extends Callable<ScoreBean> {
        void onFinish(ScoreBean scoreBean);

        default void call(ScoreBean scoreBean) { onFinish(scoreBean); }
    }
}
