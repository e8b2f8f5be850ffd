/*
 * A single lazily created instance wraps the app's sign-in, make-up sign-in and fragment, backpack
 * and exchange server calls. Each method builds a form map, creates a LoadingDialog, posts it with
 * MyHttpUtil.postWithToken, and handles the typed Result in an anonymous ClassCallBack. A
 * resultCode of 1 with a body passes the body to the caller's callback; other results show a toast
 * with the server message or a fixed fallback text. Sign results also update shared state:
 * activity points go to ActiveModel, integral goes to SpScore and MyApplication, and a pending
 * daily sign triggers SignInManager. The calls are independent, and each closes its own dialog on
 * both error and response.
 */
package com.pritania.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.common.SignInManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.MoneyFragmentBean;
import com.pritania.entity.MyBackpackListData;
import com.pritania.entity.MyCompoundedBean;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.entity.TakeFragmentBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CompoundedListCallBack;
import com.pritania.plugs.MoneyFragmentDataCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SignDataCallBack;
import com.pritania.plugs.SignResultCallBack;
import com.pritania.plugs.TakeFragmentCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Holds no per-request state, so one shared instance can serve overlapping calls; each request
 * keeps its own map, dialog and callback in local captures.
 */
public class SignInModel {
    /**
     * Marked volatile so the double-checked locking in getInstance never lets a thread see a
     * reference to a partly built instance.
     */
    private static volatile SignInModel _instance;

    /**
     * Uses double-checked locking: the outer null test skips the lock once the instance exists,
     * and only the first callers contend for the class monitor.
     */
    public static SignInModel getInstance() {
        if (_instance == null) {
            synchronized (SignInModel.class) {
                // Checked again inside the lock because a second thread may have passed the outer
                // test while the first was still building the instance.
                if (_instance == null) {
                    _instance = new SignInModel();
                }
            }
        }
        return _instance;
    }

    /**
     * Fetches the sign-in state, showing the dialog only when isShowDialog is true. On success it
     * hands the SignDataBean to the callback and then, if the server reports getTodaySign, starts
     * SignInManager's sign-in flow.
     */
    public void getSigns(Context context, boolean isShowDialog, SignDataCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Built even when it will not be shown, so both handlers can cancel it without first
        // checking isShowDialog.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (isShowDialog) {
            loadingDialog.show();
        }
        MyHttpUtil.postWithToken("app/getNewSigns", map).execute(new ClassCallBack<Result<SignDataBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error path calls callBack directly, so callers need a non-null callBack
                // here, unlike the success path, which checks for null.
                callBack.onError();
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onResponse(Result<SignDataBean> response, int id) {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    // A success needs all three: a non-null response, resultCode 1 and a body. Any
                    // other result is silently ignored here, with no toast and no callback.
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                        // Runs after the caller's callback, so the UI already has the data when
                        // sign-in starts. The cast means context must be an Activity; otherwise
                        // the exception is caught below after the callback has already run.
                        if (response.getResultBody().getTodaySign()) {
                            SignInManager.getInstance().signIn((Activity) context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Performs today's sign-in with a dialog always shown. It applies the reward side effects
     * before notifying the caller, and shows a toast on every failure path.
     */
    public void sign(Context context, SignResultCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/newSign", map).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows the fixed failure toast and then reports onError, so
                // callers do not need to show their own message.
                ToastUtil.show("签到失败，请稍后再试哦~");
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignResultBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        // Activity points are forwarded only when positive; for example, a body
                        // with activity 0 skips ActiveModel entirely, while 5 records 5 under
                        // TYPE_ACTIVE_SIGN.
                        if (response.getResultBody().getActivity() > 0) {
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_SIGN, response.getResultBody().getActivity(), true, null);
                        }
                        if (response.getResultBody().getIntegral() > 0) {
                            // The score is stored before MyApplication.updateScore is called, and
                            // both happen before the callback, so anything refreshed by the caller
                            // runs after the new integral is saved.
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        ToastUtil.show(response.getResultMsg());
                    } else {
                        ToastUtil.show("签到失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Performs a make-up sign-in against a separate endpoint. The dialog, toast and callback
     * handling match sign.
     */
    public void supSign(Context context, SignResultCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/supNewSign", map).execute(new ClassCallBack<Result<SignResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("签到失败，请稍后再试哦~");
                callBack.onError();
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<SignResultBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (response.getResultBody().getActivity() > 0) {
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_SIGN, response.getResultBody().getActivity(), true, null);
                        }
                        // The gate reads getGetIntegral while the stored value comes from
                        // getIntegral. If getGetIntegral is 0, no score is saved even when
                        // getIntegral is positive.
                        if (response.getResultBody().getGetIntegral() > 0) {
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        ToastUtil.show(response.getResultMsg());
                    } else {
                        ToastUtil.show("签到失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gives up the make-up sign-in. The result is reported as a plain string rather than a bean.
     */
    public void giveUpSupSign(Context context, NormalCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/newGiveUpSupSign", map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<String> response, int id) {
                try {
                    loadingDialog.cancel();
                    // Any non-null response reaches the callback. Callers tell success from
                    // failure by comparing against the literal "success", since a failure passes
                    // the server message, which may be null or empty.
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
                        // Reached when the response itself is null; the callback is not notified
                        // in that case.
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the money fragment data with a dialog always shown. Only a resultCode of 1 with a body
     * reaches the callback; other results end in a toast.
     */
    public void getFragmentList(Context context, MoneyFragmentDataCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/getFragmentList", map).execute(new ClassCallBack<Result<MoneyFragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // On network failure the dialog is closed first and then onError is called, so the
                // error handler runs with no dialog on screen.
                callBack.onError();
            }

            @Override
            public void onResponse(Result<MoneyFragmentBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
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
     * Loads the compounded exchange list and delivers it through OnCompoundedInfo rather than a
     * generic onCallBack.
     */
    public void getCompoundedList(Context context, CompoundedListCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The type value is fixed at 2 here, whereas getMyBackpackList takes the same field from
        // its caller.
        map.put("type", String.valueOf(2));
        MyHttpUtil.postWithToken("user_exchange/getExchangeList", map).execute(new ClassCallBack<Result<MyCompoundedBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<MyCompoundedBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.OnCompoundedInfo(response.getResultBody());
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
     * Loads backpack items for the given type through the single-method Callable. That interface
     * has no error method, so a network failure only closes the dialog and the caller receives
     * nothing.
     */
    public void getMyBackpackList(Context context, int type, Callable<MyBackpackListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The int is sent as its decimal string; for example, type 3 is posted as "3".
        map.put("type", String.valueOf(type));
        MyHttpUtil.postWithToken("user_exchange/getKnapsackInfo", map).execute(new ClassCallBack<Result<MyBackpackListData>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<MyBackpackListData> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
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
     * Loads the record of timed-out fragments. Like getMyBackpackList, its network failure path
     * only closes the dialog and gives no callback signal.
     */
    public void getOutTimeFragmentList(Context context, Callable<OutTimeFragmentListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getOutTimeFragmentRecord", map).execute(new ClassCallBack<Result<OutTimeFragmentListData>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<OutTimeFragmentListData> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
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
     * Claims a fragment and passes the TakeFragmentBean to OnTakeFragment. Network errors reach
     * onError, while business failures only show a toast.
     */
    public void takeFragment(Context context, TakeFragmentCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/takeFragment", map).execute(new ClassCallBack<Result<TakeFragmentBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<TakeFragmentBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.OnTakeFragment(response.getResultBody());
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
     * Submits a queue-ranking exchange request. Unlike the other methods, a non-1 resultCode
     * reports onError, so callers are told about business failures as well as network ones.
     */
    public void toRanking(Context context, String fragmentId, String name, String account, String money, int doTask, CommonCallBack<ExchangeBean> callBack) {
        HashMap<String, String> map = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        map.put("fragmentId", fragmentId);
        // The server field names differ from the parameter names: name is sent as "type" and money
        // as "num", and platform is always "1".
        map.put("type", name);
        map.put("account", account);
        map.put("num", money);
        // doTask is sent as a decimal string, so the server receives "0" or "1" rather than a
        // boolean.
        map.put("doTask", String.valueOf(doTask));
        map.put("platform", String.valueOf(1));
        MyHttpUtil.postWithToken("app/toNewQueueRanking", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null) {
                        // Success checks only the resultCode and not the body, so onCallBack can
                        // receive a null ExchangeBean when the server returns code 1 without a
                        // body.
                        if (response.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(response.getResultBody());
                            }
                        } else {
                            // For a non-1 code with a message, the message is shown as a toast and
                            // then onError is called; without a message, onError is called before
                            // the fallback toast.
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                if (callBack != null) {
                                    ToastUtil.show(response.getResultMsg());
                                }
                                callBack.onError();
                            } else {
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后重试");
                            }
                        }
                    } else {
                        // Reached only when the response is null, which leaves a toast as the sole
                        // signal because no callback method is called in this branch.
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show(" 获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
