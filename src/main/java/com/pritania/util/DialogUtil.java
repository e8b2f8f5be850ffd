/*
 * Creates and shows the app's dialogs, with one static method per dialog type. Most methods build
 * the dialog, set whether it can be cancelled, attach its listener, and add it to a
 * FragmentManager in a transaction committed with state loss allowed. Methods that take a Context
 * cast it to BaseActivity or MainActivity to reach the support FragmentManager; a few wrap that
 * step in try/catch. Several reward flows chain into each other: a tip dialog plays a reward
 * video, credits score through ScoreModel, opens showDoubleKillDialog, and then hands off to
 * showLoopDialog, which re-opens itself after each further video. Most of these flows bump and
 * read ScoreManager's view count and triple a reward when the count lands on a multiple of ten.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.common.ScoreManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.core.main.MainActivity;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.dialog.EnsureExchangeDialog;
import com.pritania.dialog.ExchangeStartNextDoneDialog;
import com.pritania.dialog.ExchangeSuccessDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.HelpListDialog;
import com.pritania.dialog.OpenNotificationDialog;
import com.pritania.dialog.PuzzleComposeFailedDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.RankEndDrawDialog;
import com.pritania.dialog.RankRetainDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingRemindDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingRushDialog;
import com.pritania.dialog.RankingRushResultDialog;
import com.pritania.dialog.RankingTimeOutDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RuleDialog;
import com.pritania.dialog.SVGADialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.SignResultBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.ExchangeSuccessCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.active.SpActive;

import java.util.List;

/**
 * Holds only static methods and no fields, so every call builds a fresh dialog instance. Nothing
 * here checks whether the same dialog is already showing, so calling a method twice stacks two
 * copies.
 */
public class DialogUtil {
    /**
     * Unlike the other methods, this one receives a ready-built dialog and leaves its cancelable
     * flag as the caller set it. It only adds the dialog under the tag game_dialog and commits.
     */
    public static void showGameDialog(FragmentManager fragmentManager, GameDialog gameDialog) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(gameDialog, "game_dialog");
        // commitAllowingStateLoss lets the add go through even after the host has saved its
        // instance state, where a plain commit would throw IllegalStateException. The cost is that
        // the dialog may be dropped if the activity is later restored from that saved state. Every
        // method below uses this commit except showNotificationDialog.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The rule text goes in through the constructor. With setCancelable(false), back presses and
     * outside touches do not dismiss the dialog, so only the dialog's own controls can close it.
     */
    public static void showRuleDialog(FragmentManager fragmentManager, String ruleTxt) {
        RuleDialog dialog = new RuleDialog(ruleTxt);
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "rule");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * url and listener pass straight into the SVGADialog constructor. The dialog is
     * non-cancelable, so callers cannot count on a back press to end it before the listener is
     * reached.
     */
    public static void showSVGADialog(FragmentManager fragmentManager, String url, SimpleListener listener) {
        SVGADialog dialog = new SVGADialog(url, listener);
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "SVGADialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The data is handed over through setData after construction, not through the constructor.
     * setCancelable is never called here, so the dialog keeps whatever cancel behaviour it sets
     * for itself.
     */
    public static void showHelpListDialog(FragmentManager fragmentManager, boolean currentUserHasHelp, List<RankHelpListInfo> rankingHelpListInfos, SimpleListener listener) {
        HelpListDialog dialog = new HelpListDialog();
        dialog.setData(currentUserHasHelp, rankingHelpListInfos, listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "HelpListDialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The five strings reach the constructor in the order title, content, alert, confirm, exit, so
     * swapping arguments at a call site silently moves text between slots. The listener is
     * attached separately, and this dialog can be cancelled.
     */
    public static void showRankingRemindDialog(FragmentManager fragmentManager,
                                               String title, String content, String alert, String confirm, String exit,
                                               RankingRemindDialog.Listener listener) {
        RankingRemindDialog dialog = new RankingRemindDialog(title, content, alert, confirm, exit);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingRemind");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows a cancelable dialog built from the given msgNumber string, with no listener attached.
     */
    public static void showRankingCopyDialog(FragmentManager fragmentManager, String msgNumber) {
        RankingCopyDialog dialog = new RankingCopyDialog(msgNumber);
        dialog.setCancelable(true);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingCopy");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Takes the activity rather than a FragmentManager and fetches the activity's support
     * FragmentManager itself. The dialog is cancelable and gets no listener.
     */
    public static void showRankingTimeOutDialog(BaseActivity mContext, String title,
                                                String describe) {
        RankingTimeOutDialog dialog = new RankingTimeOutDialog(title, describe);
        dialog.setCancelable(true);
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingTimeOut");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The dialog is non-cancelable and no listener is attached here, so anything that happens on
     * confirm is handled inside RankingRushDialog.
     */
    public static void showRankingRushDialog(BaseActivity mContext,
                                             String title, String describe, String confirmText, String sessionNum
    ) {
        RankingRushDialog dialog = new RankingRushDialog(title, describe, confirmText, sessionNum);
        dialog.setCancelable(false);
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingRush");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * before and after are passed to the dialog unchanged. The dialog is cancelable, and the
     * listener is set after construction.
     */
    public static void showRankingRushResultDialog(BaseActivity mContext,
                                                   int before, int after, RankingRushResultDialog.Listener listener
    ) {
        RankingRushResultDialog dialog = new RankingRushResultDialog(before, after);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingRushResult");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The constructor takes drawCount before rank, the reverse of this method's parameter order.
     * Keep that mapping when editing, because both are ints and a swap would still compile.
     * setCancelable is not called.
     */
    public static void showRankEndDrawDialog(FragmentManager fragmentManager, int rank, int drawCount, SimpleListener listener) {
        RankEndDrawDialog dialog = new RankEndDrawDialog(drawCount, rank, listener);

        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankEndDrawDialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Constructor arguments go in the order id, imgUrl, name, confirmText, type. The listener is
     * attached afterwards, and the dialog is cancelable.
     */
    public static void showRankingHelpDialog(BaseActivity mContext, int id, String imgUrl,
                                             String name, String confirmText, String type, RankingHelpDialog.Listener listener) {
        RankingHelpDialog dialog = new RankingHelpDialog(id, imgUrl, name, confirmText,
                type);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingHelp");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Same constructor shape as showRankingHelpDialog, except that content replaces type and no
     * listener is attached. The dialog is cancelable.
     */
    public static void showRankingHelpResultDialog(BaseActivity mContext, int id
            , String imgUrl, String name, String content, String confirmText
    ) {
        RankingHelpResultDialog dialog = new RankingHelpResultDialog(id, imgUrl, name,
                content, confirmText);
        dialog.setCancelable(true);
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingHelpResult");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The dialog is non-cancelable, so the know listener set below is the intended exit path.
     * score is passed as a double without rounding.
     */
    public static void showRankingResultDialog(BaseActivity mContext, String ranking, double score
            , RankingResultDialog.OnKnowCallBack knowListener) {
        RankingResultDialog dialog = new RankingResultDialog(ranking, score);
        dialog.setCancelable(false);
        dialog.setOnKnowListener(knowListener);
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankingResult");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * An empty result array shows a toast and returns without building the dialog. A null array
     * throws NullPointerException at the length check, because nothing guards against it.
     */
    public static void showDrawResultDialog(FragmentManager fragmentManager,
                                            boolean fullDraw, int[] drawResultInt) {
        if (drawResultInt.length == 0) {
            ToastUtil.show("没有碎片");
            return;
        }
        // fullDraw and the non-empty result array are passed to the dialog as given. The dialog
        // cannot be cancelled.
        DrawResultDialog dialog = new DrawResultDialog(fullDraw, drawResultInt);
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "DrawResultDialog");
        beginTransaction.commitAllowingStateLoss();
    }


    /**
     * Takes no data. The dialog is simply made non-cancelable and added under its class name as
     * the tag.
     */
    public static void showPuzzleComposeFailedDialog(FragmentManager fragmentManager) {
        PuzzleComposeFailedDialog dialog = new PuzzleComposeFailedDialog();
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "PuzzleComposeFailedDialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * content and showAd go to the constructor. The listener is set afterwards, and the dialog is
     * non-cancelable.
     */
    public static void showRankRetainDialog(FragmentManager fragmentManager,
                                            String content, boolean showAd, RankRetainDialog.Listener listener) {
        RankRetainDialog dialog = new RankRetainDialog(content, showAd);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "RankRetainDialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Neither the method name nor the tag FragmentExchangeDoneDialog matches the class it shows,
     * ExchangeStartNextDoneDialog. Use the tag when looking this fragment up. type, imgUrl and
     * listener all go in through the constructor.
     */
    public static void showFragmentExchangeDoneDialog(FragmentManager fragmentManager,
                                                      int type, String imgUrl
            , SimpleListener listener) {
        ExchangeStartNextDoneDialog dialog = new ExchangeStartNextDoneDialog(type,
                imgUrl, listener);
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "FragmentExchangeDoneDialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * When Util.isEmpty reports the record list empty, a toast appears instead of the dialog and
     * the method returns early.
     */
    public static void showDrawRecordDialog(FragmentManager fragmentManager,
                                            List<FragmentRecordData.RecordInfo> records) {
        if (Util.isEmpty(records)) {
            ToastUtil.show("暂无抽奖记录");
            return;
        }

        DrawRecordDialog dialog = new DrawRecordDialog(records);
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "DrawRecordDialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * A null FragmentManager makes this return quietly, so a caller whose host is already gone
     * gets neither a dialog nor an exception.
     */
    public static void showClockInChangeSkinDialog(FragmentManager fragmentManager,
                                                   ClockInChangeSkinDialog.LeaveCallBack leaveCallBack) {
        if (fragmentManager == null) {
            return;
        }
        ClockInChangeSkinDialog clockInChangeSkinDialog = new ClockInChangeSkinDialog();
        clockInChangeSkinDialog.setCancelable(false);
        clockInChangeSkinDialog.setLeaveCallBack(leaveCallBack);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(clockInChangeSkinDialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows the score dialog whose confirm button text is fixed in the constructor call. The third
     * constructor flag is false here, while showActiveLoopDialog passes true. canLoop and the
     * listener come from the caller, who decides what confirm does.
     */
    public static void showDoubleKillDialog(FragmentManager fragmentManager, double score,
                                            boolean canLoop,
                                            ScoreChangeTipDialog.Listener listener) {
        // Same null guard as above. It matters because this method is reached from asynchronous
        // addScore callbacks, which may fire after the host has gone away.
        if (fragmentManager == null) {
            return;
        }
        ScoreChangeTipDialog doubleKillDialog = new ScoreChangeTipDialog("立即翻倍",
                score, false, canLoop);
        doubleKillDialog.setCancelable(false);
        doubleKillDialog.setListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(doubleKillDialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Reward loop. Each confirm plays a reward video, credits a new random score, and then calls
     * this method again with the credited amount, so the player can keep watching videos until
     * they cancel. Both the activity and the manager must be non-null, or nothing is shown.
     */
    public static void showLoopDialog(Activity mActivity, FragmentManager fragmentManager,
                                      double score, boolean canLoop) {
        if (fragmentManager == null || mActivity == null) {
            return;
        }
        ScoreChangeTipDialog doubleKillDialog = new ScoreChangeTipDialog("继续获得",
                score, false, canLoop);
        doubleKillDialog.setCancelable(false);
        doubleKillDialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // The ad is shown on mActivity. Everything after it runs only if onReward fires;
                // if no reward is delivered, no score is credited and no follow-up dialog appears.
                AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // Every rewarded view in this loop also bumps the SpCardCompose draw-card
                        // counter, before the score is calculated.
                        SpCardCompose.addDrawCardShowTimes();
                        //次数累加1
                        ScoreManager.getInstance().addTimes(mActivity);
                        // addTimes runs before both addRandomScore and getTimes, so the count
                        // tested in the next statement already includes this view. For example, a
                        // count of 19 becomes 20 and this reward is tripled, while 20 becomes 21
                        // and it is not. The getTimes > 0 test keeps a zero count from counting as
                        // a multiple of ten.
                        double randomScore = ScoreManager.getInstance().addRandomScore(mActivity);
                        // every tenth view triples the reward
                        double rewardScore = ScoreManager.getInstance().getTimes(mActivity) > 0 && ScoreManager.getInstance().getTimes(mActivity) % 10 == 0
                                ? randomScore * 3 : randomScore;

                        // The reward is sent to ScoreModel as a string. The coin sound and the
                        // next loop dialog run only in the callback, so they follow the credit,
                        // not the end of the ad.
                        new ScoreModel().addScore(mActivity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                            // MediaPlayer.create returns null when it cannot build a player for
                            // the resource, which is why the null check follows before start.
                            MediaPlayer mediaPlayer = MediaPlayer.create(mActivity,
                                    R.raw.base_coin_drop);

                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }

                            // Re-enters this method with the amount just credited and the same
                            // canLoop flag. Each watched video therefore opens a fresh dialog, and
                            // the chain stops only when the user cancels or no reward arrives.
                            showLoopDialog(mActivity, fragmentManager, rewardScore, canLoop);
                        });
                    }
                });
            }

            // Cancel does nothing. The loop ends simply because no new dialog is queued.
            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(doubleKillDialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Counterpart of showLoopDialog for active points. The dialog displays count, passes true as
     * its third flag and false as canLoop, and each confirmed video adds one active point and
     * re-opens the dialog.
     */
    public static void showActiveLoopDialog(Activity mActivity, FragmentManager fragmentManager,
                                            int count) {
        if (fragmentManager == null || mActivity == null) {
            return;
        }
        ScoreChangeTipDialog doubleKillDialog = new ScoreChangeTipDialog("继续获取",
                count, true, false);
        doubleKillDialog.setCancelable(false);
        doubleKillDialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // Adds 1 point of type TYPE_ACTIVE_MINE_VIDEO with a null callback. The
                        // next dialog is therefore shown as soon as this call returns, not from a
                        // result callback.
                        ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, null);

                        // Always re-opens with 1, whatever count opened the first dialog. For
                        // example, the quit flow may open it showing 5, but every later round
                        // shows 1.
                        showActiveLoopDialog(mActivity, fragmentManager, 1);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(doubleKillDialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns the dialog so the caller holds the instance after the transaction is queued. Because
     * the commit is asynchronous, the dialog may not be attached yet when this returns.
     */
    public static DisclaimerDialog showDisclaimerDialog(FragmentManager fragmentManager,
                                                        DisclaimerDialog.OnAgreeListener listener) {
        DisclaimerDialog dialog = new DisclaimerDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Uses DisclaimerDialog.OnAgreeListener as its listener type rather than a type of its own.
     * Like showDisclaimerDialog, it returns the queued, non-cancelable instance.
     */
    public static ExitAppTipDialog showExitAppTipDialog(FragmentManager fragmentManager,
                                                        DisclaimerDialog.OnAgreeListener listener) {
        ExitAppTipDialog dialog = new ExitAppTipDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * The four sign-in state values go straight to the constructor, and the sign-in listener is
     * attached afterwards. The dialog is non-cancelable.
     */
    public static void showSignInDialog(FragmentManager fragmentManager, int signInDays, boolean todaySign,
                                        boolean supSign, boolean sixHasExchange, SignInDialog.OnSignInListener listener) {
        SignInDialog dialog = new SignInDialog(signInDays, todaySign, supSign, sixHasExchange);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows the result for a sign-in. signInDays and the result bean are passed as given, and no
     * listener is attached.
     */
    public static void showSignInResultDialog(FragmentManager fragmentManager, int signInDays, SignResultBean bean) {
        SignInResultDialog dialog = new SignInResultDialog(signInDays, bean);
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Same inputs as showSignInResultDialog, plus a close listener that the caller uses to learn
     * when the dialog ends.
     */
    public static void showSupSignInResultDialog(FragmentManager fragmentManager, int signInDays, SignResultBean bean,
                                                 SupSignInResultDialog.OnCloseListener listener) {
        SupSignInResultDialog dialog = new SupSignInResultDialog(signInDays, bean);
        dialog.setCancelable(false);
        dialog.setOnCloseListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable prompt that reports its choice through onGiveUpListener.
     */
    public static void showGiveUpSupSignInDialog(FragmentManager fragmentManager, GiveUpSupSignInDialog.OnGiveUpListener onGiveUpListener) {
        GiveUpSupSignInDialog dialog = new GiveUpSupSignInDialog();
        dialog.setCancelable(false);
        dialog.setListener(onGiveUpListener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelability depends on type. Only type 7 makes the dialog non-cancelable; every other
     * value, such as 1 or 8, leaves it dismissible by back press or outside touch.
     */
    public static void showChoiceWelfare(FragmentManager fragmentManager, int type) {
        ChoiceWelfareDialog dialog = new ChoiceWelfareDialog(type);
        if (type == 7) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * name, imageUrl, amount and callBack are bound in the constructor before the FragmentManager
     * is looked up. As a result, a failed cast below still leaves the dialog built but never
     * shown.
     */
    public static void showEnsureExchangeDialog(Context context, String imageUrl, String name, float amount, CallBack callBack) {
        EnsureExchangeDialog dialog = new EnsureExchangeDialog(imageUrl, name, amount, callBack);
        dialog.setCancelable(false);
        // If context is not a BaseActivity, the cast throws ClassCastException. The catch only
        // prints it, so the caller gets no dialog and no error signal.
        try {
            FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(dialog, "EnsureExchangeDialog");
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isShowAdIcon goes to the dialog constructor, and the dialog itself is always non-cancelable.
     * Confirm passes "" to the callback when a callback is given.
     */
    public static void showFreeDialog(Context context, String content, String buttonText, boolean isShowAdIcon, CallBack callBack) {
        SimpleTipDialog dialog =
                new SimpleTipDialog(content, "", buttonText, isShowAdIcon);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Same guarded cast as showEnsureExchangeDialog: a context that is not a BaseActivity just
        // prints a stack trace.
        try {
            FragmentManager fragmentManager =
                    ((BaseActivity) context).getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(dialog, "free_dialog");
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm maps to callBack.call() and cancel maps to callBack.onClose(). Both are skipped when
     * callBack is null.
     */
    public static void showExchangeSuccessDialog(Context context, String content0, String content1, String buttonText, ExchangeSuccessCallBack callBack) {
        ExchangeSuccessDialog dialog = new ExchangeSuccessDialog(content0, content1, buttonText);
        dialog.setCancelable(false);
        dialog.setListener(new ExchangeSuccessDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call();
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onClose();
                }
            }
        });
        try {
            FragmentManager fragmentManager =
                    ((BaseActivity) context).getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(dialog, "exchange_success");
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm plays a reward video on context, and callBack runs only after the reward is granted.
     * context must be both an Activity for the ad and a BaseActivity for the FragmentManager, and
     * neither cast is guarded here.
     */
    public static void showSimpleAdDialog(Context context, String content0, String content1, String buttonText, CallBack callBack) {
        SimpleTipDialog dialog =
                new SimpleTipDialog(content0, content1, buttonText, true);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd((Activity) context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // callBack is invoked without a null check, so a caller must pass a
                        // non-null callback or the reward step throws. The argument passed is
                        // null.
                        callBack.call(null);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // Unlike showFreeDialog, this cast has no try/catch, so a wrong context type throws to the
        // caller.
        FragmentManager fragmentManager =
                ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "simple_dialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns the queued login disclaimer instance. The agree listener is attached before the
     * commit.
     */
    public static LoginDisclaimerDialog showLoginDisclaimerDialog(FragmentManager fragmentManager,
                                                                  LoginDisclaimerDialog.LoginOnAgreeListener listener) {
        LoginDisclaimerDialog dialog = new LoginDisclaimerDialog();
        dialog.setCancelable(false);
        dialog.setLoginOnAgreeListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Takes no data and returns the non-cancelable instance it queued.
     */
    public static ScoreExchangeDialog showScoreExchangeDialog(FragmentManager fragmentManager) {
        ScoreExchangeDialog dialog = new ScoreExchangeDialog();
        dialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Full score flow, in this order: tip dialog, reward video, random score (tripled on a tenth
     * view), credit under activity_id, double-kill dialog, second video for double the credited
     * amount, then showLoopDialog with canLoop true. item only controls an analytics event.
     */
    public static void showGetScoreDialog(BaseActivity baseActivity, String title, String activity_id, String item) {
        // Counts the views left until the next multiple of ten. A count of 7 shows 3, and a count
        // of 20 shows 10 rather than 0, matching the tripling test that fires when the count
        // reaches the next multiple. The text includes an HTML font tag that colours part of it
        // red.
        String tips = "再观看" + (10 - ScoreManager.getInstance().getTimes(baseActivity) % 10) + "次将获得<font color=\"#FF0000\">“超暴击”</font>水晶";
        SimpleTipDialog simpleTipDialog = new SimpleTipDialog(title, tips, "", true);
        simpleTipDialog.setCancelable(false);
        simpleTipDialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd(baseActivity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // Runs on every reward in this variant, before the statistics event and
                        // before the view count is bumped.
                        SpCardCompose.addDrawCardShowTimes();
                        // The index_product event is sent only when item is non-empty, so a null
                        // or empty item just skips analytics.
                        if (!TextUtils.isEmpty(item)) {
                            StatisticsHelper.onEvent(baseActivity, "index_product", item);
                        }
                        //次数累加1
                        ScoreManager.getInstance().addTimes(baseActivity);

                        // The random score is drawn after addTimes. The tripling test therefore
                        // sees the updated count, so a count that moves from 9 to 10 triples this
                        // reward.
                        double rewardScore = ScoreManager.getInstance().addRandomScore(baseActivity);
                        if (ScoreManager.getInstance().getTimes(baseActivity) > 0 && ScoreManager.getInstance().getTimes(baseActivity) % 10 == 0) {
                            rewardScore = rewardScore * 3;
                        }

                        // Credits under the caller's activity_id with TYPE_SCORE_9. The
                        // double-kill dialog then shows scoreBean's reward score, the amount
                        // returned by this credit, not the local rewardScore.
                        new ScoreModel().addScore(baseActivity, activity_id, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_9, scoreBean ->
                                showDoubleKillDialog(baseActivity.getSupportFragmentManager(),
                                        scoreBean.getRewardScore(), true, new ScoreChangeTipDialog.Listener() {
                                            @Override
                                            public void onConfirm() {
                                                AdManage.getInstance().showRewardVideoAd(baseActivity, new RewardVideoAdCallBackImpls() {
                                                    @Override
                                                    public void onReward() {
                                                        // The second video bumps the draw-card counter and
                                                        // the view count again, so one pass through this
                                                        // flow advances the count by two.
                                                        SpCardCompose.addDrawCardShowTimes();
                                                        //次数累加1
                                                        ScoreManager.getInstance().addTimes(baseActivity);

                                                        double rewardScore;
                                                        // Doubles the amount returned by the first credit,
                                                        // and triples it as well when this second view lands
                                                        // on a multiple of ten. For example, 5 becomes 10,
                                                        // or 30 when the count reaches 20.
                                                        if (ScoreManager.getInstance().getTimes(baseActivity) > 0 && ScoreManager.getInstance().getTimes(baseActivity) % 10 == 0) {
                                                            rewardScore = scoreBean.getRewardScore() * 2 * 3;
                                                        } else {
                                                            rewardScore = scoreBean.getRewardScore() * 2;
                                                        }

                                                        // The doubled amount is always credited as
                                                        // ID_ADD_SCORE_4 / TYPE_SCORE_1, whatever
                                                        // activity_id the first credit used. The loop then
                                                        // starts from the amount this credit returns.
                                                        new ScoreModel().addScore(baseActivity,
                                                                ScoreModel.ID_ADD_SCORE_4,
                                                                String.valueOf(rewardScore),
                                                                ScoreModel.TYPE_SCORE_1,
                                                                loopBean -> showLoopDialog(baseActivity, baseActivity.getSupportFragmentManager(), loopBean.getRewardScore(), true));
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }));
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(simpleTipDialog, "score_dialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Same two-stage flow as the four-argument overload, but without the draw-card counter or the
     * analytics event. Both credits use ID_ADD_SCORE_4 / TYPE_SCORE_1.
     */
    public static void showGetScoreDialog(BaseActivity baseActivity, String title) {
        String tips = "再观看" + (10 - ScoreManager.getInstance().getTimes(baseActivity) % 10) + "次将获得<font color=\"#FF0000\">“超暴击”</font>水晶";

        SimpleTipDialog simpleTipDialog = new SimpleTipDialog(title, tips, "", true);
        simpleTipDialog.setCancelable(false);
        simpleTipDialog.setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd(baseActivity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        //次数累加1
                        ScoreManager.getInstance().addTimes(baseActivity);

                        // The random score is drawn after the count is bumped, so the tripling
                        // check below sees the new count.
                        double rewardScore = ScoreManager.getInstance().addRandomScore(baseActivity);
                        if (ScoreManager.getInstance().getTimes(baseActivity) > 0 && ScoreManager.getInstance().getTimes(baseActivity) % 10 == 0) {
                            rewardScore = rewardScore * 3;
                        }

                        // The double-kill dialog receives the credited amount from scoreBean, and
                        // canLoop is true, which carries into the loop at the end.
                        new ScoreModel().addScore(baseActivity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, scoreBean ->
                                showDoubleKillDialog(baseActivity.getSupportFragmentManager(),
                                        scoreBean.getRewardScore(), true, new ScoreChangeTipDialog.Listener() {
                                            @Override
                                            public void onConfirm() {
                                                AdManage.getInstance().showRewardVideoAd(baseActivity, new RewardVideoAdCallBackImpls() {
                                                    @Override
                                                    public void onReward() {
                                                        //次数累加1
                                                        ScoreManager.getInstance().addTimes(baseActivity);

                                                        double rewardScore;
                                                        // Same doubling rule as the other overload: the
                                                        // first credited amount times 2, times 3 more on a
                                                        // tenth view.
                                                        if (ScoreManager.getInstance().getTimes(baseActivity) > 0 && ScoreManager.getInstance().getTimes(baseActivity) % 10 == 0) {
                                                            rewardScore = scoreBean.getRewardScore() * 2 * 3;
                                                        } else {
                                                            rewardScore = scoreBean.getRewardScore() * 2;
                                                        }

                                                        // Ends by starting showLoopDialog with the amount
                                                        // returned by this credit.
                                                        new ScoreModel().addScore(baseActivity,
                                                                ScoreModel.ID_ADD_SCORE_4,
                                                                String.valueOf(rewardScore),
                                                                ScoreModel.TYPE_SCORE_1,
                                                                loopBean -> showLoopDialog(baseActivity, baseActivity.getSupportFragmentManager(), loopBean.getRewardScore(), true));
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }));
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(simpleTipDialog, "score_dialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Quit prompt on MainActivity. Cancel finishes the activity, and confirm plays a reward video
     * whose payout is score or active points depending on the current score. The dialog itself is
     * cancelable.
     */
    public static void showQuitDialog(MainActivity context) {
        QuitDialog dialog = new QuitDialog();
        dialog.setCancelable(true);
        dialog.setListener(new QuitDialog.Listener() {
            @Override
            public void onConfirm() {
                AdManage.getInstance().showRewardVideoAd(context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // At 8500 or below, the reward is score. Above 8500, the else branch pays
                        // active points instead. This path never calls addTimes, so it neither
                        // advances nor triples on the view count.
                        if (ScoreManager.getInstance().getScore() <= 8500) {
                            // The random score is credited as is, with no tripling, and the
                            // double-kill dialog opens with canLoop false.
                            double rewardScore = ScoreManager.getInstance().addRandomScore(context);
                            new ScoreModel().addScore(context, ScoreModel.ID_ADD_SCORE_4,
                                    String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1,
                                    scoreBean -> showDoubleKillDialog(context.getSupportFragmentManager()
                                            , scoreBean.getRewardScore(), false, new ScoreChangeTipDialog.Listener() {
                                                @Override
                                                public void onConfirm() {
                                                    AdManage.getInstance().showRewardVideoAd(context, new RewardVideoAdCallBackImpls() {
                                                        @Override
                                                        public void onReward() {
                                                            // The second video credits twice the first credited
                                                            // amount. The loop continues with canLoop false.
                                                            new ScoreModel().addScore(context,
                                                                    ScoreModel.ID_ADD_SCORE_4,
                                                                    String.valueOf(scoreBean.getRewardScore() * 2),
                                                                    ScoreModel.TYPE_SCORE_1,
                                                                    loopBean -> showLoopDialog(context, context.getSupportFragmentManager(), loopBean.getRewardScore(), false));
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }));
                        } else {
                            // Fewer points for players who already have more active points. For
                            // example, 160 gives 3, 120 gives 4, 60 gives 5, 20 gives 8, and
                            // anything below 10 keeps the starting 10.
                            int active = SpActive.getActive();
                            int getActive = 10;

                            if (active >= 150) {
                                getActive = 3;
                            } else if (active >= 100) {
                                getActive = 4;
                            } else if (active >= 50) {
                                getActive = 5;
                            } else if (active >= 10) {
                                getActive = 8;
                            }
                            // getActive is reassigned in the branches above, so it is not
                            // effectively final and cannot be captured by the lambda. This final
                            // copy is what the callback uses.
                            int activeCount = getActive;
                            // Credits the tier amount as TYPE_ACTIVE_DETAINMENT. Once the callback
                            // fires, it opens the active loop showing that amount; later rounds
                            // show 1.
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_DETAINMENT, getActive, true,
                                    bean -> showActiveLoopDialog(context, context.getSupportFragmentManager(), activeCount));
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancelling the quit prompt closes MainActivity, so cancel means leaving.
                context.finish();
            }
        });
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, "");
        ft.commitAllowingStateLoss();
    }

    /**
     * The cast is to MainActivity, not BaseActivity, so this works only from that activity and
     * throws otherwise. The ad flag is false, and the caller's listener receives confirm and
     * cancel directly.
     */
    public static void showSimpleTipDialog(Context context, String content0, String content1, String buttonText, SimpleTipDialog.Listener listener) {
        SimpleTipDialog dialog =
                new SimpleTipDialog(content0, content1, buttonText, false);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentManager fragmentManager =
                ((MainActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "simple_dialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * sessionNum, pid and type go to the constructor. The dialog is cancelable, and context must
     * be a BaseActivity.
     */
    public static void showRanking20PrizeDialog(Context context, String sessionNum, int pid, int type
            , Ranking20PrizeDialog.Listener listener
    ) {
        Ranking20PrizeDialog dialog = new Ranking20PrizeDialog(sessionNum, pid, type);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "ranking_20_prize");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable notice built from describe; the listener is set afterwards. context must be a
     * BaseActivity.
     */
    public static void showRankingUnder20Dialog(Context context, String describe,
                                                RankingUnder20Dialog.Listener listener) {
        RankingUnder20Dialog dialog = new RankingUnder20Dialog(describe);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "ranking_under_20");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The only listener callback is onGetCoin, which plays a reward video, credits a random score
     * (tripled on a tenth view), plays the coin sound, and continues into the score loop. The
     * dialog is non-cancelable.
     */
    public static void showGetActiveDialog(BaseActivity baseActivity, String text) {
        GetActiveDialog dialog = new GetActiveDialog(text);
        dialog.setCancelable(false);
        dialog.setListener(new GetActiveDialog.Listener() {
            @Override
            public void onGetCoin() {
                AdManage.getInstance().showRewardVideoAd(baseActivity, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        //次数累加1
                        ScoreManager.getInstance().addTimes(baseActivity);

                        // Drawn after addTimes, so the tripling test on the next statement counts
                        // this view.
                        double score = ScoreManager.getInstance().addRandomScore(baseActivity);

                        double totalScore = ScoreManager.getInstance().getTimes(baseActivity) > 0 && ScoreManager.getInstance().getTimes(baseActivity) % 10 == 0
                                ? score * 3 : score;

                        new ScoreModel().addScore(baseActivity, ScoreModel.ID_ADD_SCORE_4, String.valueOf(totalScore), ScoreModel.TYPE_SCORE_1, bean -> {
                            // MediaPlayer.create can return null, so start is called only when a
                            // player was created.
                            MediaPlayer mediaPlayer = MediaPlayer.create(baseActivity,
                                    R.raw.base_coin_drop);

                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }

                            // Continues into showLoopDialog with canLoop true. From here on, each
                            // confirmed video repeats the loop described there.
                            showLoopDialog(baseActivity, baseActivity.getSupportFragmentManager(), score, true);
                        });
                    }
                });
            }
        });
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, "GetActiveDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * activity, content and the account bean go to the constructor, and the listener is set
     * separately. The dialog is non-cancelable.
     */
    public static void showBindingDialog(BaseActivity activity, AccountBean bean,
                                         String content, BindingDialog.Listener listener) {
        BindingDialog dialog = new BindingDialog(activity, content, bean);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, "BindingDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Takes the new third-platform user and two account beans. No listener is attached, so the
     * outcome is handled inside BindingReplaceDialog.
     */
    public static void showBindingReplaceDialog(BaseActivity activity, ThreePlatformUserInfoEntity newBean,
                                                AccountBean oldBean, AccountBean adapterBean) {
        BindingReplaceDialog dialog = new BindingReplaceDialog(activity, newBean, oldBean, adapterBean);
        dialog.setCancelable(false);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, "BindingReplaceDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Shares the tag BindingReplaceDialog with showBindingReplaceDialog, so a lookup by that tag
     * can return either dialog.
     */
    public static void showBindingAlertDialog(BaseActivity activity, BindingAlertDialog.Listener listener) {
        BindingAlertDialog dialog = new BindingAlertDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, "BindingReplaceDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * The TowerPopEntity is passed whole to the dialog. The dialog is non-cancelable, and context
     * must be a BaseActivity.
     */
    public static void showWarnRankingStrongDialog(Context context, TowerPopEntity data,
                                                   WarnRankingStrongDialog.Listener listener) {
        WarnRankingStrongDialog dialog = new WarnRankingStrongDialog(data);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "warn_ranking_strong_dialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Same pattern as showGiveUpSupSignInDialog: a non-cancelable prompt that reports through its
     * give-up listener.
     */
    public static void showGiveUpSupOneLine(FragmentManager fragmentManager, GiveUpSupOneLine.OnGiveUpListener giveUpListener) {
        GiveUpSupOneLine dialog = new GiveUpSupOneLine();
        dialog.setCancelable(false);
        dialog.setListener(giveUpListener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * The list of draw items goes to the dialog as given, under the tag
     * draw_lottery_result_dialog.
     */
    public static void showRafflePoolOpenDialog(Context context,
                                                List<RafflePoolLastDrawRecordBean.Item> item,
                                                RafflePoolOpenPrizeDialog.Listener listener) {
        RafflePoolOpenPrizeDialog dialog = new RafflePoolOpenPrizeDialog(item);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "draw_lottery_result_dialog");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Uses the same free_dialog tag as showFreeDialog, and the same guarded cast that only prints
     * on a wrong context type.
     */
    public static void showEmulatorDialog(Context context, EmulatorDialog.Listener listener) {
        EmulatorDialog dialog = new EmulatorDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        try {
            FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(dialog, "free_dialog");
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no listener and no data. The dialog is non-cancelable.
     */
    public static void showNotificationDialog(Context context) {
        OpenNotificationDialog dialog = new OpenNotificationDialog();
        dialog.setCancelable(false);
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "notification_dialog");
        // commitNowAllowingStateLoss runs the add synchronously, so the dialog is attached before
        // this method returns. This is the only method here that does not just queue the
        // transaction.
        beginTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Returns without showing anything when fragmentManager is null. Otherwise headLine and
     * describe fill the dialog, and the listener is attached.
     */
    public static void showCarRunNoticeDialog(FragmentManager fragmentManager, String headLine, String describe, CarRunNoticeDialog.Listener listener) {
        if (fragmentManager == null) {
            return;
        }
        CarRunNoticeDialog carRunNoticeDialog = new CarRunNoticeDialog(headLine, describe);
        carRunNoticeDialog.setCancelable(false);
        carRunNoticeDialog.setListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(carRunNoticeDialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable, with the listener attached. context must be a BaseActivity, and the cast is
     * unguarded.
     */
    public static void showExitCriticalExchangeDialog(Context context, ExitCriticalExchangeDialog.Listener listener) {
        ExitCriticalExchangeDialog dialog = new ExitCriticalExchangeDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(dialog, "exit_critical_exchange");
        beginTransaction.commitAllowingStateLoss();
    }
}
