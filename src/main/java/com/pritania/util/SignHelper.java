/*
 * Drives the daily sign-in popup: it fetches sign-in state through SignInModel, shows the sign-in
 * dialog, and sends each outcome to a result dialog, a welfare choice or the exchange screen.
 * Several outcomes call querySignData again, which fetches fresh state and reopens the dialog, so
 * the flow repeats until the user closes it. The caller's SignListener is passed into every
 * repeat. It receives onClose when the dialog is closed or a fetch fails, and openSignAtMain also
 * calls it at once when today is already signed.
 */
package com.pritania.util;

import androidx.fragment.app.FragmentActivity;

import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.common.SignInManager;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.model.SignInModel;
import com.pritania.plugs.SignDataCallBack;

public class SignHelper {


    /**
     * Unlike openSignAtMain, this shows the dialog whether or not today is already signed. The
     * second getSigns argument is true here and false there.
     */
    public static void querySignData(FragmentActivity activity, SignListener listener) {
        SignInModel.getInstance().getSigns(activity, true, new SignDataCallBack() {
            @Override
            public void onCallBack(SignDataBean bean) {
                // A missing supSign flag is set to false, so the dialog always receives a value.
                if (bean.getSupSign() == null) {
                    bean.setSupSign(false);
                }
                DialogUtil.showSignInDialog(activity.getSupportFragmentManager(),
                        bean.getSign(),
                        bean.getTodaySign(),
                        bean.getSupSign(),
                        bean.isSixHasExchange(),
                        new SignInDialog.OnSignInListener() {
                            @Override
                            public void onSign(int day, SignResultBean result, int titleId) {
                                // Days at or above 20 set the seven-day status to 1 and open the
                                // welfare choice with 3, so for example day 20 or 25 takes this
                                // branch.
                                if (day >= 20) {
                                    SignInManager.getInstance().setStatusReceive7Days(1);
                                    DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                } else if (day >= 12) {
                                    // From day 12 to 19 the result decides the branch. If both
                                    // getGetIntegral and getActivity are positive, the extended
                                    // result dialog is shown, and its callback reruns
                                    // querySignData. Otherwise, for example with integral 0 on day
                                    // 15, the six-day status is set and the exchange screen is
                                    // launched.
                                    if (result.getGetIntegral() > 0 && result.getActivity() > 0) {
                                        DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), titleId, result, () -> querySignData(activity, listener));
                                    } else {
                                        SignInManager.getInstance().setStatusReceive6Days(1);
                                        FragmentExchangeInfoActivity.launch(activity, 0, "60福券");
                                    }
                                } else {
                                    // Below day 12, an ordinary sign-in shows the plain result
                                    // dialog with no callback, so sign-in is not reopened
                                    // afterwards.
                                    DialogUtil.showSignInResultDialog(activity.getSupportFragmentManager(), titleId, result);
                                }
                            }

                            // A supplementary sign-in uses the same day thresholds as onSign. The
                            // difference is that below day 12 it also shows the extended dialog
                            // whose callback reruns querySignData.
                            @Override
                            public void onSupSign(int day, SignResultBean result, int titleId) {
                                if (day >= 20) {
                                    SignInManager.getInstance().setStatusReceive7Days(1);
                                    DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                } else if (day >= 12) {
                                    if (result.getGetIntegral() > 0 && result.getActivity() > 0) {
                                        DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), titleId, result, () -> querySignData(activity, listener));
                                    } else {
                                        SignInManager.getInstance().setStatusReceive6Days(1);
                                        FragmentExchangeInfoActivity.launch(activity, 0, "60福券");
                                    }
                                } else {
                                    DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), titleId, result, () -> querySignData(activity, listener));
                                }
                            }

                            @Override
                            public void onGiveUpSup() {
                                // Both choices in the give-up dialog rerun querySignData, so the
                                // sign-in dialog returns with refreshed state either way.
                                DialogUtil.showGiveUpSupSignInDialog(activity.getSupportFragmentManager(), new GiveUpSupSignInDialog.OnGiveUpListener() {
                                    @Override
                                    public void onSupSign() {
                                        querySignData(activity, listener);
                                    }

                                    @Override
                                    public void onGiveUp() {
                                        querySignData(activity, listener);
                                    }
                                });
                            }

                            @Override
                            public void onClose() {
                                // This is the only dialog callback that reaches the caller's
                                // listener directly, so closing the dialog ends the flow.
                                listener.onClose();
                            }
                        });
            }

            @Override
            public void onError() {
                // A failed fetch still ends the flow through onClose, so the caller is not left
                // waiting.
                listener.onClose();
            }
        });
    }

    /**
     * This is the entry for the automatic popup: it shows the dialog only when today is not yet
     * signed. Any repeat after that goes through querySignData, which shows the dialog regardless.
     */
    public static void openSignAtMain(FragmentActivity activity, SignListener listener) {
        SignInModel.getInstance().getSigns(activity, false, new SignDataCallBack() {
            @Override
            public void onCallBack(SignDataBean bean) {
                if (bean.getSupSign() == null) {
                    bean.setSupSign(false);
                }
                boolean todaySign = bean.getTodaySign();
                if (!todaySign) {
                    DialogUtil.showSignInDialog(activity.getSupportFragmentManager(),
                            bean.getSign(),
                            bean.getTodaySign(),
                            bean.getSupSign(),
                            bean.isSixHasExchange(),
                            new SignInDialog.OnSignInListener() {
                                @Override
                                public void onSign(int day, SignResultBean result, int titleId) {
                                    // The day thresholds match querySignData: 20 and above opens
                                    // the welfare choice, 12 to 19 splits on the result's values,
                                    // and below 12 shows the plain result.
                                    if (day >= 20) {
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                    } else if (day >= 12) {
                                        if (result.getGetIntegral() > 0 && result.getActivity() > 0) {
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), titleId, result, () -> querySignData(activity, listener));
                                        } else {
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            FragmentExchangeInfoActivity.launch(activity, 0, "60福券");
                                        }
                                    } else {
                                        DialogUtil.showSignInResultDialog(activity.getSupportFragmentManager(), titleId, result);
                                    }
                                }

                                @Override
                                public void onSupSign(int day, SignResultBean result, int titleId) {
                                    // A supplementary sign-in is handled as in querySignData, and
                                    // its rerun callbacks call querySignData rather than this
                                    // method.
                                    if (day >= 20) {
                                        SignInManager.getInstance().setStatusReceive7Days(1);
                                        DialogUtil.showChoiceWelfare(activity.getSupportFragmentManager(), 3);
                                    } else if (day >= 12) {
                                        if (result.getGetIntegral() > 0 && result.getActivity() > 0) {
                                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), titleId, result, () -> querySignData(activity, listener));
                                        } else {
                                            SignInManager.getInstance().setStatusReceive6Days(1);
                                            FragmentExchangeInfoActivity.launch(activity, 0, "60福券");
                                        }
                                    } else {
                                        DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), titleId, result, () -> querySignData(activity, listener));
                                    }
                                }

                                @Override
                                public void onGiveUpSup() {
                                    DialogUtil.showGiveUpSupSignInDialog(activity.getSupportFragmentManager(), new GiveUpSupSignInDialog.OnGiveUpListener() {
                                        @Override
                                        public void onSupSign() {
                                            querySignData(activity, listener);
                                        }

                                        @Override
                                        public void onGiveUp() {
                                            querySignData(activity, listener);
                                        }
                                    });
                                }

                                @Override
                                public void onClose() {
                                    listener.onClose();
                                }
                            });
                } else {
                    // When today is already signed, no dialog is shown and the listener is closed
                    // straight away.
                    listener.onClose();
                }
            }

            @Override
            public void onError() {
                // Errors end the flow the same way as in querySignData.
                listener.onClose();
            }
        });
    }

    /**
     * This is the single callback for the end of the sign-in flow, whichever path reached it.
     */
    public interface SignListener {
        void onClose();
    }
}
