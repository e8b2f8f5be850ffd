/*
 * Wraps the skin-exchange and game-config requests behind one shared instance. Each public call
 * shows a LoadingDialog on the given Context and sends a token-bearing request through MyHttpUtil.
 * It cancels the dialog when the reply or error arrives, then reports through a CommonCallBack or
 * CommonCallBackErrorMsg. The skin-exchange variants build their body with skinMap, add their own
 * doTask and snapId keys, and share postSkinExchange; the code-based exchange is handed to
 * SkinExchangeInfoActivity instead. A resultCode of 1 counts as success throughout, and exceptions
 * thrown while handling a reply, including those from callbacks, are caught and only printed.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 皮肤兑换和游戏配置
 */
public class ExchangeModel {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ExchangeModel _instance;

    public static ExchangeModel getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (_instance == null) {
            synchronized (ExchangeModel.class) {
                if (_instance == null) {
                    _instance = new ExchangeModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取游戏类型配置
     */
    public void getGameConfig(Context context, int typeId, CommonCallBack<GameConfigBean> callBack) {
        // The type id is appended straight to the URL, so typeId 3 gives URL_GET_GAME_CONFIG +
        // "3"; the request carries no parameters.
        getGameConfig(context, HttpAPI.URL_GET_GAME_CONFIG + typeId, callBack);
    }

    /**
     * 卡片兑换的游戏类型配置
     */
    public void getGameConfigForCard(Context context, int typeId, CommonCallBack<GameConfigBean> callBack) {
        // Follows the same flow as getGameConfig, only against the card config URL.
        getGameConfig(context, HttpAPI.URL_GET_GAME_CONFIG_FOR_CARD + typeId, callBack);
    }

    /**
     * A network error gives the caller onError, while any unusable reply gives onCallBack(null),
     * so callers must handle a null bean.
     */
    private void getGameConfig(Context context, String url, CommonCallBack<GameConfigBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.getWithToken(url, new HashMap<>()).execute(new ClassCallBack<Result<GameConfigBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onResponse(Result<GameConfigBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    // An empty list counts as a failure, since callers read entry 0.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                            && response.getResultBody().getList() != null && !response.getResultBody().getList().isEmpty()) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        // The server's message is shown when it has one; otherwise the failure is
                        // silent apart from the null callback.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                        if (callBack != null) {
                            callBack.onCallBack(null);
                        }
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown by callBack, so a failing caller handler ends
                    // here with a printed stack trace.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取皮肤订单
     */
    public void getSkinOrderData(Context context, int id, CommonCallBack<SkinOrderBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The order id goes as a form string parameter, unlike the exchange calls, which post an
        // object map.
        params.put("id", String.valueOf(id));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.GET_MINI_FAMILY_ORDER, params).execute(new ClassCallBack<Result<SkinOrderBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onResponse(Result<SkinOrderBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    // On a failed reply the caller is never called back; only a toast appears,
                    // with the server's message or a generic failure text. callBack.onError is
                    // reached here only for network errors.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 兑换皮肤（消耗水晶）
     */
    public void exchangeSkin(Context context, int pid, int gameType, int loginType, int platform, String serviceArea,
                             String gameId, String contact, String remarks, int contactType, String orderNum, int type,
                             CommonCallBackErrorMsg<ExchangeBean> callBack) {
        // The parameter order here is contact, remarks, contactType, unlike exchangeSnapSkin and
        // exchangeSkinFromCode; skinMap receives them in its own order.
        Map<String, Object> map = skinMap(pid, gameType, loginType, platform, serviceArea, gameId, contact, contactType, remarks, orderNum, type);
        // doTask is fixed at 1 here, while exchangeNewUserWelfare lets the caller choose it.
        map.put("doTask", 1);
        postSkinExchange(context, map, callBack);
    }

    /**
     * 抽奖奖品兑换皮肤
     */
    public void exchangeSnapSkin(Context context, int pid, int gameType, int loginType, int platform, String serviceArea,
                                 String gameId, String contact, int contactType, String remarks, String orderNum, int type,
                                 long snapId, CommonCallBackErrorMsg<ExchangeBean> callBack) {
        Map<String, Object> map = skinMap(pid, gameType, loginType, platform, serviceArea, gameId, contact, contactType, remarks, orderNum, type);
        // snapId stays a long rather than being turned into a string like most other numbers.
        map.put("snapId", snapId);
        map.put("doTask", 1);
        postSkinExchange(context, map, callBack);
    }

    /**
     * 兑换码兑换皮肤：请求体在 SkinExchangeInfoActivity.exchangeSkinFromCode，唯一调用方是该页面本身
     */
    public void exchangeSkinFromCode(Context context, int pid, int gameType, int loginType, int platform, String serviceArea,
                                     String gameId, String contact, int contactType, String remarks, String orderNum, int type,
                                     long snapId, int cloud, CommonCallBackErrorMsg<ExchangeBean> callBack) {
        // Only a SkinExchangeInfoActivity context can run this exchange; any other context fails
        // at once with the generic failure message, and no request is sent.
        if (context instanceof SkinExchangeInfoActivity) {
            ((SkinExchangeInfoActivity) context).exchangeSkinFromCode(context, pid, gameType, loginType, platform, serviceArea,
                    gameId, contact, contactType, remarks, orderNum, type, snapId, cloud, callBack);
        } else if (callBack != null) {
            callBack.onError("兑换失败，请稍后再试哦~");
        }
    }

    /**
     * 看完视频免费开启下一场（doTask 2）
     */
    public void exchangeNewUserWelfare(Context context, int pid, int doTask, int gameType, int loginType, int platform,
                                       String serviceArea, String gameId, String num, int exchangeType,
                                       CommonCallBack<ExchangeBean> callBack) {
        // Contact and remarks are sent empty and contactType as 0; num carries the caller's num
        // and type carries exchangeType.
        Map<String, Object> map = skinMap(pid, gameType, loginType, platform, serviceArea, gameId, "", 0, "", num, exchangeType);
        map.put("doTask", doTask);
        // Adapts the message-based callback to CommonCallBack: a failure message is toasted here,
        // and the caller then gets onError without it.
        postSkinExchange(context, map, new CommonCallBackErrorMsg<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean bean) {
                if (callBack != null) {
                    callBack.onCallBack(bean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(errorMsg);
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * Numbers go as strings except contactType, snapId and doTask, as in the activity's copy.
     */
    private Map<String, Object> skinMap(int pid, int gameType, int loginType, int platform, String serviceArea,
                                        String gameId, String contact, int contactType, String remarks, String orderNum, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("contact", contact);
        // contactType stays an int, while the other numeric arguments become strings.
        map.put("contactType", contactType);
        map.put("remarks", remarks);
        // The order number is sent under the key "num".
        map.put("num", orderNum);
        map.put("type", String.valueOf(type));
        return map;
    }

    /**
     * Success passes the body as it is, possibly null. A non-success reply passes the server's
     * message, which may be empty. A missing reply or a network error passes the generic failure
     * text.
     */
    private void postSkinExchange(Context context, Map<String, Object> map, CommonCallBackErrorMsg<ExchangeBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postObjectWithToken(HttpAPI.MINI_EXCHANGE_SKIN_GOODS, map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                if (callBack != null) {
                    callBack.onError("兑换失败，请稍后再试哦~");
                }
            }

            @Override
            public void onResponse(Result<ExchangeBean> result, int id) {
                try {
                    loadingDialog.cancel();
                    // With no callback, the reply is dropped once the dialog closes.
                    if (callBack == null) {
                        return;
                    }
                    if (result != null && result.getResultCode() == 1) {
                        callBack.onCallBack(result.getResultBody());
                    } else if (result != null) {
                        callBack.onError(result.getResultMsg());
                    } else {
                        callBack.onError("兑换失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改皮肤订单
     */
    public void updateSkinOrder(Context context, int id, int gameType, int loginType, int platform, String serviceArea,
                                String gameId, String contact, int contactType, String remarks, CommonCallBackErrorMsg<String> callBack) {
        // The order is addressed by "id" rather than "pid", and no num, type or doTask is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("contact", contact);
        map.put("contactType", contactType);
        map.put("remarks", remarks);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postObjectWithToken(HttpAPI.UPDATE_MINI_FAMILY_ORDER, map).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                if (callBack != null) {
                    // A network error reports a lost-connection message; a server failure prefers
                    // the server's text and otherwise falls back to a short failure text.
                    callBack.onError("阿哦，网络丢失了~");
                }
            }

            @Override
            public void onResponse(Result<Object> result, int id) {
                try {
                    loadingDialog.cancel();
                    if (callBack == null) {
                        return;
                    }
                    if (result != null && result.getResultCode() == 1) {
                        // On success, the caller receives the server's message string rather than
                        // a body.
                        callBack.onCallBack(result.getResultMsg());
                    } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                        callBack.onError(result.getResultMsg());
                    } else {
                        callBack.onError("修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
