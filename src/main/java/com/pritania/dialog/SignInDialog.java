/*
 * Shows a seven-day sign-in card in a dialog fragment, where signing a day, or making up a missed
 * one, unlocks once enough reward videos have been counted. Four values (signDays, todaySign,
 * supSign, sixHasExchange) come from the fragment arguments in onCreate. onCreateView binds the
 * views, then initView paints texts, marks, frames and progress, and initAction picks the confirm
 * button's click handler from the same values. A tap runs initSign or initSupSign, which count one
 * video in SignInManager per ad reward, or per tap when ads are off. At the day's target they call
 * SignInModel, dismiss and notify the OnSignInListener; below it, querySignData reloads the values
 * and repaints the card, as does a RefreshSignInEvent received between onCreate and onDestroy.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.common.BallManager;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.entity.SignDataBean;
import com.pritania.entity.SignResultBean;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.event.SignInEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.SignDataCallBack;
import com.pritania.plugs.SignResultCallBack;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.RewardInfoBean;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignInDialog extends DialogFragment {

    /**
     * Each of these is bound in onCreateView and rewritten by initView or setSixDayUI whenever the
     * card is painted, including each repaint after querySignData.
     */
    private TextView tvSignDesc, tvSignInDays, tvSignInConfirm, ivSignText,
            tvSignInStr6, tvGiveUpSup;
    /**
     * The tappable confirm area: initAction attaches every confirm click handler here, while
     * tvSignInConfirm only carries the label shown inside it.
     */
    private LinearLayout rlSignInConfirm;
    /**
     * day7StatusBgView is shown or hidden per mode in initView; ivAdSign is made INVISIBLE when
     * ads are switched off and otherwise left as the layout defines it.
     */
    private ImageView day7StatusBgView, ivAdSign;
    //current sign-in state
    private int signDays;
    /**
     * Set from the arguments in onCreate and overwritten by querySignData. supSign is checked
     * first, then todaySign, to choose the mode in both initView and initAction; sixHasExchange
     * only changes the day 6 reward icon and text in setSixDayUI.
     */
    private boolean todaySign, supSign, sixHasExchange;
    //sign-in status marks
    private ImageView tvSignInStatus1, tvSignInStatus2, tvSignInStatus3, tvSignInStatus4,
            tvSignInStatus5, tvSignInStatus6, tvSignInStatus7;
    //background frames
    private ImageView bgDay1, bgDay2, bgDay3, bgDay4, bgDay5, bgDay6, bgDay7;
    //day 6 gift pack
    private ImageView ivSignInIconDay6;
    // make-up sign-in marks
    private ImageView ivSignInStatusSup1, ivSignInStatusSup2, ivSignInStatusSup3, ivSignInStatusSup4,
            ivSignInStatusSup5, ivSignInStatusSup6, ivSignInStatusSup7;

    /**
     * Its maximum is set to the number of videos the current day requires and its progress to the
     * matching SignInManager counter, so the bar fills as rewards are counted.
     */
    private ProgressBar progressBar;

    /**
     * Set only through setListener and never stored in the arguments, so it is null until set and
     * null again after the framework recreates the dialog; every call site checks for null first.
     */
    private OnSignInListener mOnSignInListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, and the state
     * then comes from the saved arguments. An instance made directly with this constructor has no
     * arguments, so requireArguments in onCreate would throw IllegalStateException.
     */
    public SignInDialog() {
    }

    /**
     * signDays is used in the range 0 to 7, and each switch covers only part of that range. The
     * three flags choose between make-up, already-signed and unsigned mode. The values are kept
     * in arguments, so a dialog recreated by the framework starts from the same state.
     */
    public SignInDialog(int signDays, boolean todaySign, boolean supSign, boolean sixHasExchange) {
        Bundle args = new Bundle();
        args.putInt("signDays", signDays);
        args.putBoolean("todaySign", todaySign);
        args.putBoolean("supSign", supSign);
        args.putBoolean("sixHasExchange", sixHasExchange);
        setArguments(args);
    }

    /**
     * Unregisters from the bus that onCreate registered with, so RefreshSignInEvent no longer
     * reaches a destroyed fragment whose dialog and views are gone and whose querySignData would
     * repaint detached views.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Restores the four state values from the arguments, registers for refresh events and applies
     * the dialog style, all before any view or dialog exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, including a recreation, so the fields start from the constructor
        // values; querySignData updates only the fields and never writes back to the arguments.
        signDays = requireArguments().getInt("signDays");
        todaySign = requireArguments().getBoolean("todaySign");
        supSign = requireArguments().getBoolean("supSign");
        sixHasExchange = requireArguments().getBoolean("sixHasExchange");
        // Registration here and unregistration in onDestroy bracket the whole fragment life, so
        // refresh events also arrive while the dialog is hidden for an ad.
        EventBusHelper.register(this);
        // The style has to be in place before the framework builds the dialog, which happens after
        // onCreate, so this call cannot move into onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    /**
     * Binds every view to its field, paints the card and binds the confirm handler from the state
     * read in onCreate, then wires the close icon and returns the inflated layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For a fragment shown as a dialog the framework has built the dialog by the time the view
        // is created; requireNonNull turns any other case into an immediate NullPointerException.
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        // ColorDrawable(0) is fully transparent, so the window paints nothing behind the inflated
        // layout; onStart sets the same background again together with the window size.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // attachToRoot is false because the fragment framework adds the returned view to the
        // dialog itself.
        View mView = inflater.inflate(R.layout.dialog_sign_in, container, false);
        //sign-in status marks
        tvSignInStatus1 = mView.findViewById(R.id.tv_sign_in_status_day1);
        tvSignInStatus2 = mView.findViewById(R.id.tv_sign_in_status_day2);
        tvSignInStatus3 = mView.findViewById(R.id.tv_sign_in_status_day3);
        tvSignInStatus4 = mView.findViewById(R.id.tv_sign_in_status_day4);
        tvSignInStatus5 = mView.findViewById(R.id.tv_sign_in_status_day5);
        tvSignInStatus6 = mView.findViewById(R.id.tv_sign_in_status_day6);
        tvSignInStatus7 = mView.findViewById(R.id.tv_sign_in_status_day7);
        // background frames
        bgDay1 = mView.findViewById(R.id.iv_sign_in_day1);
        bgDay2 = mView.findViewById(R.id.iv_sign_in_day2);
        bgDay3 = mView.findViewById(R.id.iv_sign_in_day3);
        bgDay4 = mView.findViewById(R.id.iv_sign_in_day4);
        bgDay5 = mView.findViewById(R.id.iv_sign_in_day5);
        bgDay6 = mView.findViewById(R.id.iv_sign_in_day6);
        bgDay7 = mView.findViewById(R.id.iv_sign_in_day7);
        //day 6 gift pack
        tvSignInStr6 = mView.findViewById(R.id.tv_sign_in_reward_count_day6);
        ivSignInIconDay6 = mView.findViewById(R.id.iv_sign_in_icon_day6);
        // make-up sign-in marks
        ivSignInStatusSup1 = mView.findViewById(R.id.iv_sign_in_status_sup1);
        ivSignInStatusSup2 = mView.findViewById(R.id.iv_sign_in_status_sup2);
        ivSignInStatusSup3 = mView.findViewById(R.id.iv_sign_in_status_sup3);
        ivSignInStatusSup4 = mView.findViewById(R.id.iv_sign_in_status_sup4);
        ivSignInStatusSup5 = mView.findViewById(R.id.iv_sign_in_status_sup5);
        ivSignInStatusSup6 = mView.findViewById(R.id.iv_sign_in_status_sup6);
        ivSignInStatusSup7 = mView.findViewById(R.id.iv_sign_in_status_sup7);

        // The progress bar, confirm area and confirm label are shared by all three modes; only
        // their texts, limits and click handlers change between them.
        progressBar = mView.findViewById(R.id.progressBar);
        rlSignInConfirm = mView.findViewById(R.id.rl_sign_in_confirm);
        tvSignInConfirm = mView.findViewById(R.id.tv_sign_in_confirm);

        tvSignDesc = mView.findViewById(R.id.tv_sign_desc);
        tvGiveUpSup = mView.findViewById(R.id.tv_sign_in_give_up_sup);

        ivSignText = mView.findViewById(R.id.iv_sign_text);
        tvSignInDays = mView.findViewById(R.id.tv_sign_in_days);

        day7StatusBgView = mView.findViewById(R.id.tv_sign_in_day7_status_bg);

        ivAdSign = mView.findViewById(R.id.iv_ad_sign);

        ImageView ivClose = mView.findViewById(R.id.iv_sign_in_close);

        // initView and initAction read only the fields and SignInManager and write only to views,
        // so both need every view above already bound; neither depends on the other, and
        // querySignData runs them in the opposite order.
        initView();
        initAction();

        //close
        ivClose.setOnClickListener(v -> {
            // Any exception from the listener call is caught and printed, so the close tap can
            // never crash the app. If the listener throws, the dismiss that follows it is skipped.
            // A dialog recreated by the framework has no listener and only closes.
            try {
                if (mOnSignInListener != null) {
                    mOnSignInListener.onClose();
                }
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return mView;
    }

    /**
     * Binds one click handler to rlSignInConfirm from the current state. Each setOnClickListener
     * call replaces the previous handler, so running this again after querySignData swaps the
     * action. Make-up mode asks for 5 videos on days 1 to 3, 10 on day 4, 14 on day 5 and 20 on
     * day 6; unsigned mode asks for 1 on days 0 to 3, then the same 10, 14 and 20. These counts
     * must match the progress maximums that initView sets for the same days.
     */
    private void initAction() {
        if (supSign) {
            // The give-up link gets a handler only in make-up mode, where initView makes it
            // visible. It dismisses first and then calls onGiveUpSup, so the listener runs with
            // the dialog already closing.
            tvGiveUpSup.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (mOnSignInListener != null) {
                    mOnSignInListener.onGiveUpSup();
                }
            });

            // signDays counts the days already signed, so the make-up target is day signDays + 1.
            // For example, signDays 4 binds initSupSign(10), the same 10 that initView uses as the
            // bar maximum for that day.
            switch (signDays) {
                case 1:
                case 2:
                case 3:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(5);
                        }
                    });
                    break;
                case 4:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(10);
                        }
                    });
                    break;
                case 5:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(14);
                        }
                    });
                    break;
                case 6:
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            initSupSign(20);
                        }
                    });
                    break;
            }
        } else {
            // With today already signed there is nothing to count: days 6 and 7 may lead on to
            // claiming a reward, and every other day only shows a toast.
            if (todaySign) {
                if (signDays == 6) {
                    // The same two status values, 0 and 2, that initView uses to pick the day 6
                    // confirm label decide here whether the tap opens the exchange screen or only
                    // shows a toast, so the label and the action agree.
                    if (SignInManager.getInstance().getStatusReceive6Days() != 0 && SignInManager.getInstance().getStatusReceive6Days() != 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // The dialog is dismissed before the exchange screen is launched,
                                // so it is closed rather than left behind that screen.
                                dismissAllowingStateLoss();
                                FragmentExchangeInfoActivity.launch(requireActivity(),
                                        0,
                                        Constant.SIXTY_TICKET_NAME);
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                // The toast text is built from two escaped string parts around
                                // Constant.TICKET_NAME; the tap does nothing else, counts no video
                                // and sends no request.
                                ToastUtil.show("\u5df2\u7ecf\u9886\u8fc7" + Constant.TICKET_NAME + "\u5566");
                            }
                        });
                    }
                } else if (signDays == 7) {
                    // Day 7 follows the day 6 rule with getStatusReceive7Days: any status other
                    // than 0 and 2 dismisses this dialog and opens the welfare choice through
                    // DialogUtil; 0 or 2 only shows a toast.
                    if (SignInManager.getInstance().getStatusReceive7Days() != 0 && SignInManager.getInstance().getStatusReceive7Days() != 2) {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                dismissAllowingStateLoss();
                                DialogUtil.showChoiceWelfare(getFragmentManager(), 3);
                            }
                        });
                    } else {
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                ToastUtil.show("\u5df2\u7ecf\u9009\u8fc7\u798f\u5229\u5566");
                            }
                        });
                    }
                } else {
                    // Days 1 to 5, already signed today, only show a toast; no video is counted
                    // and no request is sent.
                    rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            ToastUtil.show("\u4eca\u65e5\u5df2\u7b7e\u5230");
                        }
                    });
                }
            } else {
                // Not signed today: days 0 to 3 need one video each, so a single reward signs at
                // once, while days 4, 5 and 6 need 10, 14 and 20 counted videos.
                switch (signDays) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(1);
                            }
                        });
                        break;
                    case 4:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(10);
                            }
                        });
                        break;
                    case 5:
                        rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                initSign(14);
                            }
                        });
                        break;
                    case 6:
                        // A day 6 status of 1 is the one case initView paints as complete with a
                        // full bar, and the tap then opens the exchange screen without counting a
                        // video. Unlike the signed-today branch, the dialog is not dismissed
                        // first, so it stays open beneath that screen.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    FragmentExchangeInfoActivity.launch(requireActivity(),
                                            0,
                                            Constant.SIXTY_TICKET_NAME);
                                }
                            });
                        } else {
                            // Any other day 6 status counts videos toward the 20 that day 6
                            // requires.
                            rlSignInConfirm.setOnClickListener(new OnFastClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    initSign(20);
                                }
                            });
                        }
                        break;
                }
            }
        }
    }

    /**
     * Counts one video toward today's sign-in and signs once the SignInManager counter reaches
     * watchTimes. The counter is read after it is incremented: with watchTimes 10 and a stored
     * count of 9, this reward makes it 10 and sends the sign request. A stored count of 3 becomes
     * 4 and only refreshes the card. The counter lives in SignInManager, not in this dialog, so
     * the progress is still there when another dialog opens later.
     */
    private void initSign(final int watchTimes) {
        // With ads on, a video is counted only from the ad's onReward callback; with ads off every
        // tap counts as one video.
        if (AdConfig.OPEN_AD) {
            // hide keeps the fragment and its dialog alive behind the ad, so the callbacks below
            // can show the same dialog again; dismissing here would end the fragment before the
            // reward arrives.
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    // getDialog returns null once the fragment's view is destroyed, for example if
                    // the dialog was dismissed while the ad played; the counting below still runs
                    // in that case.
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // Increment first, then compare, as the worked numbers in the method comment
                    // show.
                    SignInManager.getInstance().addSignInVideosTimes();
                    if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                        // The sign request goes to SignInModel only once the threshold is reached;
                        // nothing in this method resets the counter.
                        SignInModel.getInstance().sign(getContext(), new SignResultCallBack() {
                            @Override
                            public void onCallBack(SignResultBean data) {
                                // grant the reward
                                SignInManager.getInstance().signIn(getActivity());
                                // Ball 6 moves from status 0 to 1 only once. BallStatusEvent is
                                // posted only on that change, so a later sign-in with the ball
                                // already at 1 posts nothing for it.
                                if (BallManager.getInstance().getBallStatus(6) == 0) {
                                    BallManager.getInstance().saveBallStatus(6, 1);
                                    EventBus.getDefault().post(new BallStatusEvent());
                                }
                                // SignInEvent is posted on every successful sign so that other
                                // subscribers can react; this dialog does not subscribe to it.
                                EventBus.getDefault().post(new SignInEvent());
                                // The dialog is dismissed before the listener runs. onSign
                                // receives the target count, the server result and signDays as it
                                // was before the sign, since this path does not update the field.
                                dismissAllowingStateLoss();
                                if (mOnSignInListener != null) {
                                    mOnSignInListener.onSign(watchTimes, data, signDays);
                                }
                            }

                            // A failed request leaves the dialog open with the counter already
                            // incremented. The counter stays at or above watchTimes, so the next
                            // counted video sends the request again.
                            @Override
                            public void onError() {
                            }
                        });
                    } else {
                        // Below the threshold the card is reloaded from SignInModel, and initView
                        // redraws the bar and the remaining count from the new counter value.
                        querySignData();
                    }
                }

                @Override
                public void onAdShow(RewardInfoBean rewardInfoBean) {
                    // The hidden dialog is shown again as soon as the ad appears, so it is already
                    // back when the ad closes, even if no reward is granted.
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                // Only onReward counts a video; clicks on the ad and its completion need no action
                // here.
                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String msg) {
                    // An ad error counts no video; the dialog is shown again so the user can tap
                    // once more.
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // With ads off the same counting and threshold apply, one video per tap, and the same
            // success and failure paths follow.
            SignInManager.getInstance().addSignInVideosTimes();
            if (SignInManager.getInstance().getSignInVideosTimes() >= watchTimes) {
                SignInModel.getInstance().sign(getContext(), new SignResultCallBack() {
                    @Override
                    public void onCallBack(SignResultBean data) {
                        // grant the reward
                        SignInManager.getInstance().signIn(getActivity());
                        if (BallManager.getInstance().getBallStatus(6) == 0) {
                            BallManager.getInstance().saveBallStatus(6, 1);
                            EventBus.getDefault().post(new BallStatusEvent());
                        }
                        EventBus.getDefault().post(new SignInEvent());
                        dismissAllowingStateLoss();
                        if (mOnSignInListener != null) {
                            mOnSignInListener.onSign(watchTimes, data, signDays);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * Runs the same flow as initSign, but counts toward the make-up target with a separate counter
     * and calls supSign. For example, signDays 5 in make-up mode needs 14: a stored make-up count
     * of 13 reaches 14 on this reward and sends the request. On success it only dismisses and
     * calls onSupSign. Unlike a normal sign, it grants nothing through SignInManager, changes no
     * ball status and posts no events.
     */
    private void initSupSign(final int supWatchTimes) {
        if (AdConfig.OPEN_AD) {
            // The dialog is hidden, not dismissed, so the ad callbacks can bring the same dialog
            // back.
            getDialog().hide();
            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBack() {
                @Override
                public void onReward() {
                    if (getDialog() != null) {
                        getDialog().show();
                    }
                    // The make-up counter is separate from the sign-in counter, so videos counted
                    // for one never count toward the other.
                    SignInManager.getInstance().addSupSignInVideosTimes();
                    if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                        SignInModel.getInstance().supSign(getContext(), new SignResultCallBack() {
                            @Override
                            public void onCallBack(SignResultBean data) {
                                // onSupSign receives the make-up target and signDays as it was
                                // when the flow started, since this path leaves the field
                                // unchanged.
                                dismissAllowingStateLoss();
                                if (mOnSignInListener != null) {
                                    mOnSignInListener.onSupSign(supWatchTimes, data, signDays);
                                }
                            }

                            // On failure the dialog stays as it is; the counter has already
                            // reached the target, so the next counted video retries the request.
                            @Override
                            public void onError() {

                            }
                        });

                    } else {
                        // Under the target the card reloads, so the bar and the remaining count
                        // reflect the new make-up counter.
                        querySignData();
                    }
                }

                @Override
                public void onAdShow(RewardInfoBean rewardInfoBean) {
                    // The dialog is shown again once the ad appears.
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onError(String msg) {
                    // An ad error counts nothing and brings the dialog back.
                    if (getDialog() != null && !getDialog().isShowing()) {
                        getDialog().show();
                    }
                }
            });
        } else {
            // With ads off each tap counts one make-up video toward the target.
            SignInManager.getInstance().addSupSignInVideosTimes();
            if (SignInManager.getInstance().getSupSignInVideosTimes() >= supWatchTimes) {
                SignInModel.getInstance().supSign(getContext(), new SignResultCallBack() {
                    @Override
                    public void onCallBack(SignResultBean data) {
                        dismissAllowingStateLoss();
                        if (mOnSignInListener != null) {
                            mOnSignInListener.onSupSign(supWatchTimes, data, signDays);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                querySignData();
            }
        }
    }

    /**
     * Picks the day 6 reward icon and label from sixHasExchange. In both cases it also writes the
     * description for a day 5 not yet signed today, which initView leaves unset. The remaining
     * count is 14 minus the make-up counter in make-up mode, or minus the sign-in counter
     * otherwise; a counter of 6 shows 8. Html.fromHtml turns the font tags into colored spans.
     */
    private void setSixDayUI() {
        if (sixHasExchange) {
            ivSignInIconDay6.setImageResource(R.mipmap.gift);
            tvSignInStr6.setText("\u5151\u6362\u5927\u793c\u5305");

            // Only an unsigned day 5 uses this description; every other day keeps the text
            // initView set.
            if (signDays == 5 && !todaySign) {
                if (supSign) {
                    tvSignDesc.setText(Html.fromHtml("\u518d\u770b<font color=\"#AF52DF\">" + (14 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u8865\u7b7e\u6210\u529f"));
                } else {
                    tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">" + (14 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97<font color=\"#AF52DF\">\u5151\u6362\u5927\u793c\u5305</font>"));
                }
            }
        } else {
            // Without sixHasExchange, the reward shows the ticket2 icon and Constant.TICKET_NAME
            // with a count of 60.
            ivSignInIconDay6.setImageResource(R.mipmap.ticket2);
            tvSignInStr6.setText(Constant.TICKET_NAME + "*60");
            if (signDays == 5 && !todaySign) {
                if (supSign) {
                    tvSignDesc.setText(Html.fromHtml("\u518d\u770b<font color=\"#AF52DF\">" + (14 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u8865\u7b7e\u6210\u529f"));
                } else {
                    tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">" + (14 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97<font color=\"#AF52DF\">" + Constant.TICKET_NAME + "*60</font>"));
                }
            }
        }
    }

    /**
     * Paints the card for one of three modes: make-up (supSign), signed today, and not yet signed.
     * In each mode the first signDays status marks are VISIBLE and the rest INVISIBLE, which keeps
     * their layout space so the row of days does not shift; the make-up marks use GONE.
     * querySignData runs this again on the same views, so a branch resets only what it sets
     * itself. For example, bgDay7 is set only for an unsigned day 6 and otherwise keeps its last
     * value.
     */
    private void initView() {
        if (supSign) {
            // In make-up mode the give-up link appears, and the confirm label and header switch to
            // their make-up texts.
            tvSignInConfirm.setText("\u5b8c\u6210\u8865\u7b7e\u4efb\u52a1");
            tvGiveUpSup.setVisibility(View.VISIBLE);
            ivSignText.setText("\u8865\u7b7e\u4efb\u52a1");
            switch (signDays) {
                case 1:
                    // Days 1 to 3 share the 5-video target from initAction; with a make-up counter
                    // of 2 the bar reads 2 of 5 and the description shows 3 remaining.
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("\u518d\u770b<font color=\"#AF52DF\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u8865\u7b7e\u6210\u529f"));
                    tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e00\u5929\u5566\uff01");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.INVISIBLE);
                    tvSignInStatus3.setVisibility(View.INVISIBLE);
                    tvSignInStatus4.setVisibility(View.INVISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);

                    // The make-up mark sits on the day after the last signed one, here day 2 for
                    // signDays 1, which is the day the make-up videos count toward.
                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.VISIBLE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);

                    day7StatusBgView.setVisibility(View.GONE);
                    break;

                case 2:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("\u518d\u770b<font color=\"#AF52DF\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u8865\u7b7e\u6210\u529f"));
                    tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e24\u5929\u5566\uff01");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.INVISIBLE);
                    tvSignInStatus4.setVisibility(View.INVISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);


                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.VISIBLE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);

                    day7StatusBgView.setVisibility(View.GONE);
                    break;

                case 3:
                    progressBar.setMax(5);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("\u518d\u770b<font color=\"#AF52DF\">" + (5 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u8865\u7b7e\u6210\u529f"));
                    tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e09\u5929\u5566\uff01");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.INVISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);


                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.VISIBLE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);

                    day7StatusBgView.setVisibility(View.GONE);
                    break;

                case 4:
                    // The day 4 target is 10; a make-up counter of 7 fills the bar to 7 and leaves
                    // 3.
                    progressBar.setMax(10);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("\u518d\u770b<font color=\"#AF52DF\">" + (10 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u8865\u7b7e\u6210\u529f"));
                    tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u56db\u5929\u5566\uff01");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setVisibility(View.INVISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.VISIBLE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.GONE);

                    day7StatusBgView.setVisibility(View.GONE);
                    break;

                case 5:
                    // The day 5 target is 14; no description is set here, because setSixDayUI
                    // writes the 14-minus-counter text when today is unsigned.
                    progressBar.setMax(14);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e94\u5929\u5566\uff01");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setVisibility(View.INVISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.VISIBLE);
                    ivSignInStatusSup7.setVisibility(View.GONE);

                    day7StatusBgView.setVisibility(View.GONE);
                    break;

                case 6:
                    // The day 6 target is 20; the make-up mark goes on day 7 and the day 7 status
                    // background is shown.
                    progressBar.setMax(20);
                    progressBar.setProgress(SignInManager.getInstance().getSupSignInVideosTimes());
                    tvSignDesc.setText(Html.fromHtml("\u518d\u770b<font color=\"#AF52DF\">" + (20 - SignInManager.getInstance().getSupSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u8865\u7b7e\u6210\u529f"));
                    tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u516d\u5929\u5566\uff01");

                    tvSignInStatus1.setVisibility(View.VISIBLE);
                    tvSignInStatus2.setVisibility(View.VISIBLE);
                    tvSignInStatus3.setVisibility(View.VISIBLE);
                    tvSignInStatus4.setVisibility(View.VISIBLE);
                    tvSignInStatus5.setVisibility(View.VISIBLE);
                    tvSignInStatus6.setVisibility(View.VISIBLE);
                    tvSignInStatus7.setVisibility(View.INVISIBLE);
                    day7StatusBgView.setVisibility(View.GONE);

                    ivSignInStatusSup1.setVisibility(View.GONE);
                    ivSignInStatusSup2.setVisibility(View.GONE);
                    ivSignInStatusSup3.setVisibility(View.GONE);
                    ivSignInStatusSup4.setVisibility(View.GONE);
                    ivSignInStatusSup5.setVisibility(View.GONE);
                    ivSignInStatusSup6.setVisibility(View.GONE);
                    ivSignInStatusSup7.setVisibility(View.VISIBLE);

                    day7StatusBgView.setVisibility(View.VISIBLE);
                    break;
            }

            // In make-up mode all six frames use signtag, with no highlighted day; bgDay7 is left
            // untouched.
            bgDay1.setBackgroundResource(R.mipmap.signtag);
            bgDay2.setBackgroundResource(R.mipmap.signtag);
            bgDay3.setBackgroundResource(R.mipmap.signtag);
            bgDay4.setBackgroundResource(R.mipmap.signtag);
            bgDay5.setBackgroundResource(R.mipmap.signtag);
            bgDay6.setBackgroundResource(R.mipmap.signtag);
        } else {
            // Normal mode hides the give-up link.
            tvGiveUpSup.setVisibility(View.GONE);

            ivSignText.setText("\u7b7e\u5230\u4efb\u52a1");
            //hide the ad icon when ads are switched off
            if (!AdConfig.OPEN_AD) {
                ivAdSign.setVisibility(View.INVISIBLE);
            }

            // Signed today: the bar is full and the confirm label and description show the signed
            // state; the switch below only sets the marks, the day line and, for days 6 and 7, the
            // confirm label.
            if (todaySign) {
                tvSignInConfirm.setText("\u5df2\u7b7e\u5230");
                progressBar.setMax(1);
                // Progress equals the maximum of 1, so the bar shows complete for any day already
                // signed.
                progressBar.setProgress(1);
                tvSignDesc.setText("\u4eca\u65e5\u5df2\u7b7e\u5230");
                switch (signDays) {
                    case 1:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e00\u5929\u5566\uff01");
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.INVISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        break;

                    case 2:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e24\u5929\u5566\uff01");
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        break;

                    case 3:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e09\u5929\u5566\uff01");
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        break;

                    case 4:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u56db\u5929\u5566\uff01");
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        break;

                    case 5:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e94\u5929\u5566\uff01");
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        break;

                    // The day 6 label follows the same rule as initAction: status 0 or 2 gives one
                    // label and any other status the other, matching whichever tap action is
                    // bound.
                    case 6:
                        if (SignInManager.getInstance().getStatusReceive6Days() != 0 && SignInManager.getInstance().getStatusReceive6Days() != 2) {
                            tvSignInConfirm.setText("\u53bb\u9886" + Constant.TICKET_NAME);
                        } else {
                            tvSignInConfirm.setText("\u5df2\u9886" + Constant.TICKET_NAME);
                        }
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u516d\u5929\u5566\uff01");
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);
                        day7StatusBgView.setVisibility(View.GONE);
                        break;

                    // Day 7 picks its label from getStatusReceive7Days by the same 0-or-2 rule
                    // that initAction uses for the welfare choice.
                    case 7:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e03\u5929\u5566\uff01");
                        if (SignInManager.getInstance().getStatusReceive7Days() != 0 && SignInManager.getInstance().getStatusReceive7Days() != 2) {
                            tvSignInConfirm.setText("\u53bb\u9009\u798f\u5229");
                        } else {
                            tvSignInConfirm.setText("\u5df2\u9009\u798f\u5229");
                        }
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setVisibility(View.VISIBLE);
                        day7StatusBgView.setVisibility(View.VISIBLE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        break;
                }

                // Signed today: all six frames use signtag, none highlighted.
                bgDay1.setBackgroundResource(R.mipmap.signtag);
                bgDay2.setBackgroundResource(R.mipmap.signtag);
                bgDay3.setBackgroundResource(R.mipmap.signtag);
                bgDay4.setBackgroundResource(R.mipmap.signtag);
                bgDay5.setBackgroundResource(R.mipmap.signtag);
                bgDay6.setBackgroundResource(R.mipmap.signtag);
            } else {
                // Not signed today: the bar counts sign-in videos against the target that
                // initAction uses, and day signDays + 1 gets the chooetag frame while the others
                // among days 1 to 6 use signtag.
                tvSignInConfirm.setText("\u7acb\u5373\u7b7e\u5230");
                switch (signDays) {
                    case 0:
                        tvSignInDays.setText("\u5feb\u53bb\u7b7e\u5230\u9886\u798f\u5229\u5427");
                        // Days 0 to 3 need one video, so the bar maximum is 1 and the description
                        // is a fixed text rather than a computed count.
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">1</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97\u6c34\u6676*<font color=\"#AF52DF\">288</font>"));

                        tvSignInStatus1.setVisibility(View.INVISIBLE);
                        tvSignInStatus2.setVisibility(View.INVISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        //refresh the background frames
                        bgDay1.setBackgroundResource(R.mipmap.chooetag);
                        bgDay2.setBackgroundResource(R.mipmap.signtag);
                        bgDay3.setBackgroundResource(R.mipmap.signtag);
                        bgDay4.setBackgroundResource(R.mipmap.signtag);
                        bgDay5.setBackgroundResource(R.mipmap.signtag);
                        bgDay6.setBackgroundResource(R.mipmap.signtag);
                        break;

                    case 1:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e00\u5929\u5566\uff01");
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">1</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97\u6d3b\u8dc3\u5ea6*<font color=\"#AF52DF\">20</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.INVISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        //refresh the background frames
                        bgDay1.setBackgroundResource(R.mipmap.signtag);
                        bgDay2.setBackgroundResource(R.mipmap.chooetag);
                        bgDay3.setBackgroundResource(R.mipmap.signtag);
                        bgDay4.setBackgroundResource(R.mipmap.signtag);
                        bgDay5.setBackgroundResource(R.mipmap.signtag);
                        bgDay6.setBackgroundResource(R.mipmap.signtag);
                        break;

                    case 2:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e24\u5929\u5566\uff01");
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">1</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97\u6c34\u6676*<font color=\"#AF52DF\">888</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.INVISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        //refresh the background frames
                        bgDay1.setBackgroundResource(R.mipmap.signtag);
                        bgDay2.setBackgroundResource(R.mipmap.signtag);
                        bgDay3.setBackgroundResource(R.mipmap.chooetag);
                        bgDay4.setBackgroundResource(R.mipmap.signtag);
                        bgDay5.setBackgroundResource(R.mipmap.signtag);
                        bgDay6.setBackgroundResource(R.mipmap.signtag);
                        break;

                    case 3:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e09\u5929\u5566\uff01");
                        progressBar.setMax(1);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">1</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97\u6d3b\u8dc3\u5ea6*<font color=\"#AF52DF\">50</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.INVISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        //refresh the background frames
                        bgDay1.setBackgroundResource(R.mipmap.signtag);
                        bgDay2.setBackgroundResource(R.mipmap.signtag);
                        bgDay3.setBackgroundResource(R.mipmap.signtag);
                        bgDay4.setBackgroundResource(R.mipmap.chooetag);
                        bgDay5.setBackgroundResource(R.mipmap.signtag);
                        bgDay6.setBackgroundResource(R.mipmap.signtag);
                        break;

                    case 4:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u56db\u5929\u5566\uff01");
                        // Day 4 targets 10; with a counter of 4 the description shows 10 - 4 = 6
                        // videos left.
                        progressBar.setMax(10);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">" + (10 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97<font color=\"#AF52DF\">\u798f\u5229\u5927\u793c\u5305</font>"));
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.INVISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);

                        bgDay1.setBackgroundResource(R.mipmap.signtag);
                        bgDay2.setBackgroundResource(R.mipmap.signtag);
                        bgDay3.setBackgroundResource(R.mipmap.signtag);
                        bgDay4.setBackgroundResource(R.mipmap.signtag);
                        bgDay5.setBackgroundResource(R.mipmap.chooetag);
                        bgDay6.setBackgroundResource(R.mipmap.signtag);
                        break;

                    case 5:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u4e94\u5929\u5566\uff01");
                        // Day 5 targets 14; its description comes from setSixDayUI, which runs
                        // after this switch.
                        progressBar.setMax(14);
                        progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.INVISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);
                        bgDay1.setBackgroundResource(R.mipmap.signtag);
                        bgDay2.setBackgroundResource(R.mipmap.signtag);
                        bgDay3.setBackgroundResource(R.mipmap.signtag);
                        bgDay4.setBackgroundResource(R.mipmap.signtag);
                        bgDay5.setBackgroundResource(R.mipmap.signtag);
                        bgDay6.setBackgroundResource(R.mipmap.chooetag);
                        break;

                    case 6:
                        tvSignInDays.setText("\u53ef\u559c\u53ef\u8d3a\uff0c\u60a8\u5df2\u7ecf\u7b7e\u5230\u516d\u5929\u5566\uff01");
                        // Status 1 matches the day 6 branch of initAction that opens the exchange
                        // screen, so the bar is shown full and the confirm label changes to fit
                        // that action.
                        if (SignInManager.getInstance().getStatusReceive6Days() == 1) {
                            progressBar.setMax(1);
                            progressBar.setProgress(1);
                            tvSignDesc.setText("\u8865\u7b7e\u5b8c\u6210\uff0c\u53bb\u9886" + Constant.TICKET_NAME + "\u5427");
                            tvSignInConfirm.setText("\u53bb\u9886" + Constant.TICKET_NAME);
                        } else {
                            progressBar.setMax(20);
                            progressBar.setProgress(SignInManager.getInstance().getSignInVideosTimes());
                            // With a counter of 12 this shows 8 remaining; at 20 or more the
                            // difference is not positive, and a fixed text replaces the count.
                            if (20 - SignInManager.getInstance().getSignInVideosTimes() > 0) {
                                tvSignDesc.setText(Html.fromHtml("\u89c2\u770b<font color=\"#AF52DF\">" + (20 - SignInManager.getInstance().getSignInVideosTimes()) + "</font>\u6b21\u89c6\u9891\u5373\u53ef\u83b7\u5f97<font color=\"#AF52DF\">\u5546\u54c1\u514d\u8d39\u9009</font>"));
                            } else {
                                tvSignDesc.setText(Html.fromHtml("\u5df2\u7b7e\u5230"));
                            }
                        }

                        tvSignInStatus1.setVisibility(View.VISIBLE);
                        tvSignInStatus2.setVisibility(View.VISIBLE);
                        tvSignInStatus3.setVisibility(View.VISIBLE);
                        tvSignInStatus4.setVisibility(View.VISIBLE);
                        tvSignInStatus5.setVisibility(View.VISIBLE);
                        tvSignInStatus6.setVisibility(View.VISIBLE);
                        tvSignInStatus7.setVisibility(View.INVISIBLE);
                        day7StatusBgView.setVisibility(View.GONE);

                        ivSignInStatusSup1.setVisibility(View.GONE);
                        ivSignInStatusSup2.setVisibility(View.GONE);
                        ivSignInStatusSup3.setVisibility(View.GONE);
                        ivSignInStatusSup4.setVisibility(View.GONE);
                        ivSignInStatusSup5.setVisibility(View.GONE);
                        ivSignInStatusSup6.setVisibility(View.GONE);
                        ivSignInStatusSup7.setVisibility(View.GONE);

                        day7StatusBgView.setVisibility(View.GONE);

                        bgDay1.setBackgroundResource(R.mipmap.signtag);
                        bgDay2.setBackgroundResource(R.mipmap.signtag);
                        bgDay3.setBackgroundResource(R.mipmap.signtag);
                        bgDay4.setBackgroundResource(R.mipmap.signtag);
                        bgDay5.setBackgroundResource(R.mipmap.signtag);
                        bgDay6.setBackgroundResource(R.mipmap.signtag);
                        // Only this branch sets bgDay7, to signtag_light; every other branch
                        // leaves the day 7 frame as it was.
                        bgDay7.setBackgroundResource(R.mipmap.signtag_light);
                        break;
                }
            }
        }
        //apply the day 6 reward style
        setSixDayUI();
    }

    /**
     * Sizes the window each time the dialog starts: the full display width from the activity's
     * display metrics, a height that wraps the content, and centered gravity. The transparent
     * background is set again on the same window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dm.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // setAttributes applies the changed gravity, width and height to the window; editing
        // params alone does not update the window.
        window.setAttributes(params);
    }

    /**
     * To be called by the code that shows the dialog; the listener lives only in this field, so a
     * dialog recreated by the framework has none.
     */
    public void setListener(OnSignInListener listener) {
        mOnSignInListener = listener;
    }

    /**
     * Callbacks to the host, made from the click handlers and the SignInModel callbacks; each call
     * is skipped when no listener is set.
     */
    public interface OnSignInListener {

        /**
         * Called from the close icon before the dialog is dismissed.
         */
        void onClose();

        /**
         * Called after a successful sign request, with the dialog already dismissing; watchTimes
         * is the target that was reached, not a count of the videos watched.
         */
        void onSign(int watchTimes, SignResultBean data, int signDays);

        /**
         * Same as onSign for a make-up request; watchTimes is the make-up target.
         */
        void onSupSign(int watchTimes, SignResultBean data, int signDays);

        /**
         * Called after the give-up link has already dismissed the dialog.
         */
        void onGiveUpSup();

    }

    /**
     * Reloads the four state values from SignInModel and repaints the card with them; on error
     * nothing changes. The arguments bundle is not updated, so a recreated dialog starts again
     * from the constructor values.
     */
    private void querySignData() {
        SignInModel.getInstance().getSigns(getContext(), true, new SignDataCallBack() {
            @Override
            public void onCallBack(SignDataBean data) {
                // signDays comes straight from the response; initView and initAction act only on
                // the day values their switches list.
                signDays = data.getSign();
                // getSupSign can be null, and assigning null to the boolean field would throw a
                // NullPointerException on unboxing, so it is replaced with false first.
                if (data.getSupSign() == null) {
                    data.setSupSign(false);
                }
                supSign = data.getSupSign();
                todaySign = data.getTodaySign();
                sixHasExchange = data.isSixHasExchange();

                // Rebinding replaces the confirm handler, so after a day moves to a new target,
                // for example from 4 to 5, the next tap asks for 14 videos instead of 10.
                initAction();
                initView();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. Any RefreshSignInEvent posted while
     * this fragment is registered reloads the card, including while the dialog is hidden for an
     * ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSignInEvent(RefreshSignInEvent refreshSignInEvent) {
        querySignData();
    }

}
