/*
 * Wraps the app's exchange, ranking, fragment-draw, rush-card, helper, reward, address and
 * tower-popup server calls behind one lazily created shared instance. Each public method builds
 * its own form parameter map, often shows a LoadingDialog, posts to one endpoint through
 * MyHttpUtil, and parses the reply into a Result wrapping an entity bean. The reply then goes back
 * through the caller's callback, and a result code of 1 counts as success. Failures usually show
 * the server's message or a fixed fallback text through ToastUtil, and exceptions inside reply
 * handling are only printed. Apart from the singleton reference, the methods share no state, so
 * calls may run in any order and overlap.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawLotteryResultBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.HelpInfoBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.LastDrawInfo;
import com.pritania.entity.LastExchangeFragmentData;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankHelpListData;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.ReceiveOrderDetailData;
import com.pritania.entity.RushCardBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.entity.UpdateQueueStatusData;
import com.pritania.entity.UserAddressBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.plugs.ExchangeListCallBack;
import com.pritania.plugs.GetRushCardCallBack;
import com.pritania.plugs.HelpInfoCallBack;
import com.pritania.plugs.NewRankingCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.OldRankingRecordCallBack;
import com.pritania.plugs.RankingResultCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds no per-request state: every method keeps its parameters, dialog and callback local to one
 * call, so concurrent calls cannot disturb each other's data.
 */
public class RankingModel {

    /**
     * Volatile so that a thread reading this reference outside the lock in getInstance sees a
     * fully constructed object, which is what makes the double-checked locking below correct.
     */
    private volatile static RankingModel _instance;

    /**
     * Returns the one shared instance, creating it on first use; later calls return the same
     * object without taking the lock.
     */
    public static RankingModel getInstance() {
        // This first check skips synchronization once the instance exists, which is the common
        // case after the first call.
        if (_instance == null) {
            synchronized (RankingModel.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // without it the second thread would replace the instance the first one just
                // created.
                if (_instance == null) {
                    _instance = new RankingModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Loads the caller's exchange data as a MyExchangeBean from the "new" exchange-list endpoint
     * and hands it to OnExchangeInfo. No loading dialog is shown, so the caller owns any progress
     * UI.
     */
    public void getExchangeNewList(ExchangeListCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The type is always sent as the fixed value "1"; this method has no parameter to change
        // it.
        params.put("type", "1");
        MyHttpUtil.postWithToken("user_exchange/getNewExchangeAllList", params)
                .execute(new ClassCallBack<Result<MyExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<MyExchangeBean> response, int id) {
                        try {
                            // Success needs all three conditions: a parsed reply, result code 1
                            // and a non-null body. A reply with code 1 but no body is handled like
                            // a failure and produces a toast.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.OnExchangeInfo(response.getResultBody());
                                }
                            } else {
                                // On failure, the server's own message is preferred; the fixed
                                // fallback text is shown only when the reply is null or carries an
                                // empty message.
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
     * Works the same way as getExchangeNewList, including the fixed type "1" and the same success
     * and toast rules, but posts to the older exchange-list endpoint.
     */
    public void getExchangeList(ExchangeListCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        MyHttpUtil.postWithToken("user_exchange/getExchangeList", params)
                .execute(new ClassCallBack<Result<MyExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<MyExchangeBean> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.OnExchangeInfo(response.getResultBody());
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
     * Sends no parameters and reports the server's raw result code to the callback instead of a
     * body. A transport error or a null reply reports 0, so the caller cannot tell a failed
     * request from a genuine code of 0; for example, code 1 arrives as 1 and a dropped connection
     * arrives as 0.
     */
    public void hasTowerCount(Callable<Integer> callBack) {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/hasTowerCount", params)
                .execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.call(0);
                        }
                    }

                    @Override
                    public void onResponse(Result<Object> response, int id) {
                        try {
                            if (callBack != null) {
                                if (response == null) {
                                    callBack.call(0);
                                } else {
                                    // Only the code is read here: the reply body is typed as
                                    // Object and never inspected, and no toast is shown for any
                                    // code.
                                    callBack.call(response.getResultCode());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one welfare exchange order. The "id" parameter is added only for positive ids: with
     * id 7 the map holds "7", while with 0 or a negative id the map stays empty and the request
     * goes out with no id at all.
     */
    public void getRealOrderDetail(int id, CommonCallBack<RealOrderBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        if (id > 0) {
            params.put("id", String.valueOf(id));
        }
        MyHttpUtil.postWithToken("user_exchange/getWelfareExchangeOrder", params)
                .execute(new ClassCallBack<Result<RealOrderBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onResponse(Result<RealOrderBean> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                // On any failed reply the callback's onError runs first, and then
                                // the server message or fallback toast is shown, so the caller
                                // always learns the request ended.
                                if (callBack != null) {
                                    callBack.onError();
                                }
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
     * Queues the next welfare exchange by copying type, num and remarks from the given
     * RealOrderBean into the request, together with the product id and roleId. The bean must be
     * non-null, because its getters are called before the request is sent; a null bean throws
     * here, before any dialog cleanup is set up.
     */
    public void startNextOrder(Context context, int productId, int roleId, RealOrderBean exchangeBean, Callable<ExchangeBean> callBack) {
        // The dialog is shown before the request and cancelled in both the onError and onResponse
        // handlers, so it is never left on screen once the call finishes.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(productId));
        // roleId is sent under the "doTask" key; the server reads it by that name.
        params.put("doTask", String.valueOf(roleId));
        params.put("type", String.valueOf(exchangeBean.getType()));
        params.put("num", exchangeBean.getNum());
        params.put("remarks", exchangeBean.getRemarks());
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", params)
                .execute(new ClassCallBack<Result<ExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures show a fixed message and do not notify the callback, so
                        // a caller waiting only on the callback will not hear about them.
                        ToastUtil.show("阿哦，网络丢失了~");
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<ExchangeBean> response, int id) {
                        // Cancelled before the try block, so the dialog closes even if parsing the
                        // reply or running the callback throws.
                        loadingDialog.cancel();
                        try {
                            // Success here needs only code 1, not a non-null body, so the callback
                            // may receive null and must handle it.
                            if (response != null && response.getResultCode() == 1) {
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    ToastUtil.show(response.getResultMsg());
                                } else {
                                    // This fallback asks the user to check their balances, unlike
                                    // the generic fallback used elsewhere, because it follows a
                                    // failed exchange rather than a failed fetch.
                                    ToastUtil.show("兑换失败，请您检查您的水晶和活跃度是否足够");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取排行榜排名数据   新规则排名数据
     *
     * @param productId
     * @param showLoading
     * @param callBack
     */
    public void getRankingList(Context context, int productId, boolean showLoading, boolean newRanking, NewRankingCallBack callBack) {
        // Loads a product's ranking data into a NewRankingBean. showLoading controls whether the
        // dialog is shown; the dialog is still created and cancelled either way, because
        // cancelling one that was never shown is harmless for the flow here.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (showLoading) {
            loadingDialog.show();
        }
        params.put("id", String.valueOf(productId));
        // newRanking selects between the new-rule and old-rule endpoints. Both return the same
        // NewRankingBean shape, so the same handler serves either.
        String url = newRanking ? "user_exchange/getNewExchangeById" : "user_exchange/getExchangeById";
        MyHttpUtil.postWithToken(url, params)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is cancelled before the callback runs, so the UI is not still
                        // blocked when the callback executes.
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            // Cancelled as the first step inside the try, so any later exception
                            // still leaves the dialog closed.
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.OnRankingInfo(response.getResultBody());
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
     * Gets the caller's remaining draw count for a product and draw type. type is sent as given,
     * so a null type is put into the map as a null value.
     */
    public void getDrawCount(int productId, String type, CommonCallBack<DrawCountBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(productId));
        params.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/getUserDrawCount", params)
                .execute(new ClassCallBack<Result<DrawCountBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onResponse(Result<DrawCountBean> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                // The callback's onError runs for every failed reply, and only the
                                // toast text depends on whether the server supplied a message.
                                if (callBack != null) {
                                    callBack.onError();
                                }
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
     * Fetches a product's last queue information. Failures always reach the callback's onError.
     */
    public void getLastQueueInfo(int productId, CommonCallBack<LastQueueInfo> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(productId));
        MyHttpUtil.postWithToken("user_exchange/getLastQueueInfo", params)
                .execute(new ClassCallBack<Result<LastQueueInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onResponse(Result<LastQueueInfo> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onError();
                                }
                                // A toast appears only when the reply is null or carries no
                                // message; when the server sends a message, nothing is shown to
                                // the user and only the callback's onError reports the failure.
                                if (response == null || TextUtils.isEmpty(response.getResultMsg())) {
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
     * Fetches a product's fragment record list behind a loading dialog that is always shown.
     */
    public void getFragmentRecord(Context context, int productId, CommonCallBack<FragmentRecordData> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(productId));
        MyHttpUtil.postWithToken("user_exchange/getFragmentRecord", params)
                .execute(new ClassCallBack<Result<FragmentRecordData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<FragmentRecordData> response, int id) {
                        loadingDialog.cancel();
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                // The callback's onError runs only when the server supplied a
                                // message. A null reply, or one with an empty message, shows the
                                // fallback toast and leaves the callback silent.
                                if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                    ToastUtil.show(response.getResultMsg());
                                    if (callBack != null) {
                                        callBack.onError();
                                    }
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
     * Fetches fragment counts for a product and type. The dialog is shown only when a context is
     * given; the LoadingDialog object is still built from the null context.
     */
    public void getFragmentCount(Context context, int productId, String type, CommonCallBack<FragmentCountBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        // This check lets callers pass null to skip the dialog, unlike most methods here, which
        // call show unconditionally.
        if (context != null) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(productId));
        params.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/getExchangeFragment", params)
                .execute(new ClassCallBack<Result<FragmentCountBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onResponse(Result<FragmentCountBean> response, int id) {
                        loadingDialog.cancel();
                        try {
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                // Every failed reply reaches the callback's onError before the
                                // toast, so callers can rely on exactly one of onCallBack or
                                // onError per completed reply.
                                if (callBack != null) {
                                    callBack.onError();
                                }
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
     * Fetches the most recent fragment exchange without parameters, a dialog or any toast, leaving
     * all failure UI to the caller.
     */
    public void getLastExchangeFragment(Context context, CommonCallBack<LastExchangeFragmentData> callBack) {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/getLastExchangeFragment", params)
                .execute(new ClassCallBack<Result<LastExchangeFragmentData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<LastExchangeFragmentData> response, int id) {
                        // Success needs only code 1, so the body passed on may be null. Any other
                        // code, or a null reply, goes to onError. This handler has no try block,
                        // so an exception thrown by the callback propagates out of onResponse.
                        if (response != null && response.getResultCode() == 1) {
                            callBack.onCallBack(response.getResultBody());
                        } else {
                            callBack.onError();
                        }
                    }
                });
    }

    /**
     * Fetches the most recent draw information in the same quiet way as getLastExchangeFragment:
     * no dialog, no toast and no try block.
     */
    public void getLastDrawInfo(CommonCallBack<LastDrawInfo> callBack) {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/getLastDrawInfo", params)
                .execute(new ClassCallBack<Result<LastDrawInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<LastDrawInfo> response, int id) {
                        // Code 1 passes the body through unchecked, so it may be null; anything
                        // else, including a null reply, ends in onError.
                        if (response != null && response.getResultCode() == 1) {
                            callBack.onCallBack(response.getResultBody());
                        } else {
                            callBack.onError();
                        }
                    }
                });
    }


    /**
     * Fetches the expired fragment records for one batch id, shown behind a loading dialog.
     */
    public void getOutTimeFragmentRecordByBatchId(Context context, int batchId, Callable<FragmentCountBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("batchId", String.valueOf(batchId));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getOutTimeFragmentRecordByBatchId", params)
                .execute(new ClassCallBack<Result<FragmentCountBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<FragmentCountBean> response, int id) {
                        loadingDialog.cancel();
                        try {
                            // Only a successful reply with a body reaches the Callable; every
                            // failure ends in a toast alone.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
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
     * 碎片抽奖
     * @param context
     * @param productId
     * @param type
     * @param callBack
     */
    public void doDrawLottery(Context context, int productId, String type, Callable<DrawLotteryResultBean> callBack) {
        // Performs a fragment draw for the product and type. This request changes server state,
        // unlike the fetch methods above.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(productId));
        params.put("type", type);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/drawFragment", params)
                .execute(new ClassCallBack<Result<DrawLotteryResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<DrawLotteryResultBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // The DrawLotteryResultBean is passed to the caller only with code 1
                            // and a non-null body; every other reply produces a toast and no
                            // callback.
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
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
     * 获取好友助力列表
     * @param context
     * @param id
     * @param callBack
     */
    public void getRankHelpList(Context context, int id, Callable<List<RankHelpListInfo>> callBack) {
        // Fetches a helper list for the given id and passes on only the inner list, not the
        // RankHelpListData wrapper.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/helpList", params)
                .execute(new ClassCallBack<Result<RankHelpListData>>() {
                    // The id inside this handler is the HTTP layer's request id and shadows the
                    // method's id parameter; the product id is already in params.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<RankHelpListData> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    // The list is taken from inside the body, so whatever getList
                                    // returns, including null or an empty list, goes to the caller
                                    // unchanged.
                                    callBack.call(response.getResultBody().getList());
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
     * Asks whether the user has an old-rule ranking record, behind a loading dialog.
     */
    public void getHasOldRecord(Context context, OldRankingRecordCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/hasOldRecord", params)
                .execute(new ClassCallBack<Result<OldRecordBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        // Only transport errors reach the callback's onError. A reply with another
                        // code or no body is dropped without a toast or any callback.
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<OldRecordBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onOldRankingRecord(response.getResultBody());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 排行榜跳人
     * @param context
     * @param productId
     * @param newRanking
     * @param callBack
     */
    public void jumpRanking(Context context, int productId, boolean newRanking, NewRankingCallBack callBack) {
        // Performs a ranking jump for the product and returns the updated ranking as a
        // NewRankingBean.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(productId));
        // newRanking selects the new-rule or old-rule jump endpoint; the reply is handled
        // identically for both.
        String url = newRanking ? "user_exchange/newJumpRanking" : "user_exchange/jumpRanking";
        MyHttpUtil.postWithToken(url, params)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    // The updated ranking comes back through the same
                                    // OnRankingInfo as getRankingList, so the caller can refresh
                                    // its view from one handler.
                                    callBack.OnRankingInfo(response.getResultBody());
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
     * 加入跳人
     * @param context
     * @param productId
     * @param newRanking
     * @param callBack
     */
    public void addJump(Context context, int productId, boolean newRanking, NewRankingCallBack callBack) {
        // Joins the product's jump, using the new-rule or old-rule endpoint, and returns the
        // updated ranking exactly as jumpRanking does.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(productId));
        String url = newRanking ? "user_exchange/newAddJump" : "user_exchange/addJump";
        MyHttpUtil.postWithToken(url, params)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        // The dialog is cancelled and then the callback's onError runs;
                        // server-side failures, by contrast, produce only a toast and no callback.
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.OnRankingInfo(response.getResultBody());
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
     * 获取超冲卡
     * @param context
     * @param productId
     * @param isRefresh
     * @param callBack
     */
    public void getRushCard(Context context, String productId, boolean isRefresh, GetRushCardCallBack callBack) {
        // Requests a rush card for the product. isRefresh picks the record endpoint instead of the
        // one that issues a card. Both map to RushCardBean, and the caller receives either a card
        // or null.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", productId);
        String url = isRefresh ? "user_exchange/getSprintCardRecord" : "user_exchange/getSprintCard";
        MyHttpUtil.postWithToken(url, params)
                .execute(new ClassCallBack<Result<RushCardBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RushCardBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            //code=1 && resultBody不为空：获得超冲卡
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onRushCard(response.getResultBody());
                                }
                            } else if (response != null && response.getResultBody() == null){
                                //超冲卡不足
                                if (callBack != null) {
                                    callBack.onRushCard(null);
                                }
                            }
                            else {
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
     * Spends a rush card on the product and returns the resulting ranking. The value named
     * rankingId is sent under the "cardId" key; newRank picks between the new-rule and old-rule
     * endpoints.
     */
    public void useRushCard(Context context, String productId, String rankingId, boolean newRank, NewRankingCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", productId);
        params.put("cardId", rankingId);
        String url = newRank ? "user_exchange/newUseSprintCard" : "user_exchange/useSprintCard";
        MyHttpUtil.postWithToken(url, params)
                .execute(new ClassCallBack<Result<NewRankingBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<NewRankingBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.OnRankingInfo(response.getResultBody());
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
     * Fetches helper information for the given id and returns it through OnHelpInfo. Failed
     * replies show a toast only and do not call the callback.
     */
    public void getHelpInfo(Context context, int id, HelpInfoCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getHelpInfo", params)
                .execute(new ClassCallBack<Result<HelpInfoBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<HelpInfoBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.OnHelpInfo(response.getResultBody());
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
     * Submits a friend help for the product. The server's answer is reduced to one string for the
     * caller.
     */
    public void friendHelp(Context context, int productId, boolean newRanking, NormalCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(productId));
        String url = newRanking ? "user_exchange/newFriendHelp" : "user_exchange/friendHelp";
        MyHttpUtil.postWithToken(url, params)
                .execute(new ClassCallBack<Result<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<String> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Any non-null reply always reaches the callback. Code 1 sends the
                            // literal "success", and any other code sends the server message,
                            // which may be null or empty. The caller therefore compares against
                            // "success" to decide the outcome.
                            if (response != null) {
                                if (response.getResultCode() == 1) {
                                    if (callBack != null) {
                                        callBack.onCallBack("success");
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onCallBack(response.getResultMsg());
                                    }
                                }
                            } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                ToastUtil.show(response.getResultMsg());
                            } else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 领取排行榜奖励
     * @param context
     * @param rankingId
     * @param callBack
     */
    public void receiveReward(Context context, String rankingId, String productId, RankingResultCallBack callBack) {
        // Claims a ranking reward. The rankingId goes under "id" and the value named productId
        // under "type". A reward that includes points also updates the locally stored score.
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", rankingId);
        params.put("type", productId);
        MyHttpUtil.postWithToken("user_exchange/receiveNew", params)
                .execute(new ClassCallBack<Result<RankingResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows the exception's own message when one exists,
                        // then cancels the dialog and calls onError.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtil.show(e.getMessage());
                        }
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RankingResultBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                //刷新用户积分
                                if (response.getResultBody().getIntegral() > 0) {
                                    SpScore.saveScore(response.getResultBody().getIntegral());
                                    MyApplication.updateScore();
                                }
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
     * Fetches the receiving-order details for the product. The result is delivered only on
     * success; failures show a toast and never call the callback.
     */
    public void getReceivingOrder(Context context, int productId, Callable<ReceiveOrderDetailData> callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(productId));
        MyHttpUtil.postWithToken("user_exchange/getReceivingOrder", params)
                .execute(new ClassCallBack<Result<ReceiveOrderDetailData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the exception message if present; the callback is not notified of
                        // transport errors.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtil.show(e.getMessage());
                        }
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<ReceiveOrderDetailData> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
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
     * Fetches a fragment order by id from an "app/" endpoint rather than the user_exchange group
     * used by most methods here.
     */
    public void getFragmentOrder(Context context, int productId, CommonCallBack<FragmentOrderBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(productId));
        MyHttpUtil.postWithToken("app/getFragmentOrder", params)
                .execute(new ClassCallBack<Result<FragmentOrderBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onResponse(Result<FragmentOrderBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.onCallBack(response.getResultBody());
                                }
                            } else {
                                // As in getFragmentCount, each completed reply ends in exactly one
                                // of onCallBack or onError, followed by a toast on failure.
                                if (callBack != null) {
                                    callBack.onError();
                                }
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
     * Updates a fragment order with the given type and account. showLoading gates the dialog and
     * showTips gates every toast. The callback hears only transport errors and success, never a
     * server-side rejection.
     */
    public void updateFragmentOrder(Context context, int id, String type, String account, boolean showLoading, boolean showTips, NormalCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (showLoading) {
            loadingDialog.show();
        }
        params.put("id", String.valueOf(id));
        params.put("type", type);
        params.put("account", account);
        // The platform value is fixed at 1 for every call from this method.
        params.put("platform", String.valueOf(1));
        MyHttpUtil.postWithToken("app/updateFragmentOrder", params)
                .execute(new ClassCallBack<Result<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<String> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // On code 1 the callback gets the literal "success", and when showTips
                            // is set, a non-empty server message is shown as well.
                            if (response != null && response.getResultCode() == 1) {
                                if (callBack != null) {
                                    callBack.onCallBack("success");
                                }
                                if (showTips && !TextUtils.isEmpty(response.getResultMsg())) {
                                    ToastUtil.show(response.getResultMsg());
                                }
                            } else {
                                // A failed reply with showTips false is fully silent: no toast and
                                // no callback, so the caller sees nothing.
                                if (showTips) {
                                    if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                        ToastUtil.show(response.getResultMsg());
                                    } else {
                                        ToastUtil.show("获取失败，请稍后再试哦~");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Updates the product's queue status and, as its inline note says, forwards the reply body to
     * the Callable whether or not the request succeeded.
     */
    public void updateQueueStatus(Context context, int productId, Callable<UpdateQueueStatusData> callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(productId));
        MyHttpUtil.postWithToken("user_exchange/updateQueueStatus", params)
                .execute(new ClassCallBack<Result<UpdateQueueStatusData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error shows the exception message if present and does not
                        // call the Callable, unlike server-side failures.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastUtil.show(e.getMessage());
                        }
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<UpdateQueueStatusData> response, int id) {
                        try {
                            loadingDialog.cancel();
                            //无论结果如何都回调
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                            } else {
                                // On failure the body is read from the reply again, so the
                                // Callable may receive null; if the reply itself is null, the
                                // resulting exception is caught and printed and no callback
                                // happens.
                                if (callBack != null) {
                                    callBack.call(response.getResultBody());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Claims an old-rule ranking reward by id. The score refresh and callback order are the same
     * as in receiveReward, but no "type" parameter is sent.
     */
    public void receiveOlderReward(Context context, String newRankingId, RankingResultCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", newRankingId);
        MyHttpUtil.postWithToken("user_exchange/receiveOld", params)
                .execute(new ClassCallBack<Result<RankingResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RankingResultBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                                //刷新用户积分
                                if (response.getResultBody().getIntegral() > 0) {
                                    SpScore.saveScore(response.getResultBody().getIntegral());
                                    MyApplication.updateScore();
                                }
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
     * Fetches the user's default delivery address with an empty parameter map, relying on the
     * token that postWithToken attaches to identify the user.
     */
    public void getUserDefaultAddress(Context context, DefaultAddressCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/user-address/getUserDefaultAddress", params)
                .execute(new ClassCallBack<Result<UserAddressBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors reach onError; server-side failures produce only a
                        // toast, not a callback.
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<UserAddressBean> response, int id) {
                        try {
                            loadingDialog.cancel();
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
     * Fetches one address by appending userId directly to the endpoint path instead of sending it
     * as a parameter. For example, userId "15" requests the getUserAddressById path ending in
     * "/15", with an empty body map.
     */
    public void getUserAddressById(Context context, String userId, DefaultAddressCallBack callBack) {
        HashMap params = new HashMap();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/user-address/getUserAddressById/" + userId, params)
                .execute(new ClassCallBack<Result<UserAddressBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<UserAddressBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Success and failure handling match getUserDefaultAddress, so callers
                            // can share one DefaultAddressCallBack implementation.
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
     * Fetches a high-price product for the given type id, which is sent under the "typeId" key.
     */
    public void getHighPriceProduct(String id, CommonCallBack<HighPriceBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("typeId", id);
        MyHttpUtil.postWithToken("app/getHighPriceProduct", params)
                .execute(new ClassCallBack<Result<HighPriceBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<HighPriceBean> response, int id) {
                        try {
                            // Every completed reply reaches the callback. Code 1 passes the body
                            // even when it is null; any other code or a null reply calls onError
                            // first and then shows the server message or the fallback toast.
                            if (response != null) {
                                if (response.getResultCode() == 1) {
                                    if (callBack != null) {
                                        callBack.onCallBack(response.getResultBody());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response.getResultMsg())) {
                                        callBack.onError();
                                        ToastUtil.show(response.getResultMsg());
                                    } else {
                                        callBack.onError();
                                        ToastUtil.show("获取失败，请稍后再试哦~");
                                    }
                                }
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches a random tower product for this app, sending the platform id from ConfigManager as
     * "appId"; reply handling is the same as in getHighPriceProduct.
     */
    public void getRandomClockInProduct(CommonCallBack<HighPriceBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The id is read on every call, so a change in ConfigManager takes effect on the next
        // request.
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.postWithToken("app/getRandomTowerProduct", params)
                .execute(new ClassCallBack<Result<HighPriceBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<HighPriceBean> response, int id) {
                        try {
                            if (response != null) {
                                if (response.getResultCode() == 1) {
                                    if (callBack != null) {
                                        callBack.onCallBack(response.getResultBody());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response.getResultMsg())) {
                                        callBack.onError();
                                        ToastUtil.show(response.getResultMsg());
                                    } else {
                                        callBack.onError();
                                        ToastUtil.show("获取失败，请稍后再试哦~");
                                    }
                                }
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks whether the tower popup may be shown. The whole Result is passed to the caller instead
     * of a body, so the caller reads the code or message itself.
     */
    public void canPopTower(CommonCallBack<Result> callBack) {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("app/canPopTower", params)
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        try {
                            if (response != null) {
                                // Only code 1 reaches onCallBack; every other outcome goes to
                                // onError, and no toast is ever shown, which suits a background
                                // check.
                                if (response.getResultCode() == 1) {
                                    if (callBack != null) {
                                        callBack.onCallBack(response);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response.getResultMsg())) {
                                        callBack.onError();
                                    } else {
                                        callBack.onError();
                                    }
                                }
                            } else {
                                callBack.onError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches tower popup content as a TowerPopEntity, passing the body through on code 1 even
     * when it is null.
     */
    public void getTowerPop(Context context, CommonCallBack<TowerPopEntity> callBack) {
        HashMap<String, String> params = new HashMap<>();
        MyHttpUtil.postWithToken("user_exchange/hasTowerPop", params)
                .execute(new ClassCallBack<Result<TowerPopEntity>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<TowerPopEntity> response, int id) {
                        try {
                            if (response != null) {
                                if (response.getResultCode() == 1) {
                                    if (callBack != null) {
                                        callBack.onCallBack(response.getResultBody());
                                    }
                                } else {
                                    // A failure that carries a server message calls onError
                                    // without showing that message; the fallback toast appears
                                    // only when the message is empty or the reply is null.
                                    if (!TextUtils.isEmpty(response.getResultMsg())) {
                                        callBack.onError();
                                    } else {
                                        callBack.onError();
                                        ToastUtil.show("获取失败，请稍后再试哦~");
                                    }
                                }
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches a random image configuration. It is the only request in this class that uses
     * MyHttpUtil.post instead of postWithToken, so it does not depend on a login token.
     */
    public void getRandomImg(Context context, CommonCallBack<RandomImgBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.post("config/randomImg", params)
                .execute(new ClassCallBack<Result<RandomImgBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.cancel();
                        callBack.onError();
                    }

                    @Override
                    public void onResponse(Result<RandomImgBean> response, int id) {
                        try {
                            loadingDialog.cancel();
                            // Each completed reply ends in exactly one of onCallBack or onError,
                            // with a toast on every failure; a code-1 body may still be null.
                            if (response != null) {
                                if (response.getResultCode() == 1) {
                                    if (callBack != null) {
                                        callBack.onCallBack(response.getResultBody());
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(response.getResultMsg())) {
                                        callBack.onError();
                                        ToastUtil.show(response.getResultMsg());
                                    } else {
                                        callBack.onError();
                                        ToastUtil.show("获取失败，请稍后再试哦~");
                                    }
                                }
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        } catch (Exception e) {
                            // The dialog is cancelled again here because an exception could escape
                            // before the first cancel ran; cancelling twice is harmless for this
                            // flow.
                            loadingDialog.cancel();
                            e.printStackTrace();
                        }
                    }
                });
    }

}
