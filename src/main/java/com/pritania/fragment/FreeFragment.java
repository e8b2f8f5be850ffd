/*
 * Runs a rewards screen of seven tappable balls whose states live in BallManager: indices 1 to 5
 * are unlocked by watching a reward video, 6 by signing in and 7 by sharing. A ball moves from 0
 * (pending, gray) to 1 (ready, yellow with a collect icon) when its task finishes. Tapping a ready
 * ball plays a vanish animation, stores 2 (collected, hidden) and credits activity through
 * ActiveModel. initAllBallStatus redraws every ball from the stored states after each change and
 * on every BallStatusEvent, and refreshBallStatus returns collected video balls to 0. The screen
 * also runs a shuffled marquee and two tiered exchanges between score and activity, and it stops
 * or restarts its animations as the fragment is paused and resumed.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.BallManager;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.event.BallStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.sw.basiclib.utils.ChannelHelper;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SignHelper;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.AppStoreHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeFragment extends BaseFragment {

    /**
     * Video ball 1; the same four-view group repeats for video balls 2 to 5, then for the sign-in
     * ball (index 6) and the share ball (index 7).
     */
    @BindView(R.id.ll_watch_video1)
    ConstraintLayout mLlWatchVideo1;
    @BindView(R.id.tv_watch_video1)
    TextView mTvWatchVideo1;
    @BindView(R.id.tv_watch_video1_text)
    TextView mTvWatchVideo1Text;
    @BindView(R.id.iv_get_video1)
    ImageView ivGetVideo1;
    @BindView(R.id.ll_watch_video2)
    ConstraintLayout mLlWatchVideo2;
    @BindView(R.id.tv_watch_video2)
    TextView mTvWatchVideo2;
    @BindView(R.id.tv_watch_video2_text)
    TextView mTvWatchVideo2Text;
    @BindView(R.id.iv_get_video2)
    ImageView ivGetVideo2;
    @BindView(R.id.ll_watch_video3)
    ConstraintLayout mLlWatchVideo3;
    @BindView(R.id.tv_watch_video3)
    TextView mTvWatchVideo3;
    @BindView(R.id.tv_watch_video3_text)
    TextView mTvWatchVideo3Text;
    @BindView(R.id.iv_get_video3)
    ImageView ivGetVideo3;
    @BindView(R.id.ll_watch_video4)
    ConstraintLayout mLlWatchVideo4;
    @BindView(R.id.tv_watch_video4)
    TextView mTvWatchVideo4;
    @BindView(R.id.tv_watch_video4_text)
    TextView mTvWatchVideo4Text;
    @BindView(R.id.iv_get_video4)
    ImageView ivGetVideo4;
    @BindView(R.id.ll_watch_video5)
    ConstraintLayout mLlWatchVideo5;
    @BindView(R.id.tv_watch_video5)
    TextView mTvWatchVideo5;
    @BindView(R.id.tv_watch_video5_text)
    TextView mTvWatchVideo5Text;
    @BindView(R.id.iv_get_video5)
    ImageView ivGetVideo5;
    @BindView(R.id.iv_get_sign_in)
    ImageView ivGetSignIn;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_sign_in_text)
    TextView mTvSignInText;
    @BindView(R.id.ll_sign_in)
    ConstraintLayout mLlSignIn;

    @BindView(R.id.iv_get_share)
    ImageView ivGetShare;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_share_text)
    TextView mTvShareText;
    @BindView(R.id.ll_share)
    ConstraintLayout mLlShare;

    /**
     * Refresh icon for the video balls; it is shown with a scale animation only when
     * AdConfig.OPEN_AD is set, and tapping it offers a reward ad that resets collected video
     * balls.
     */
    @BindView(R.id.iv_refresh_ball)
    ImageView mIvRefreshBall;
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.ll_current_active)
    ConstraintLayout mLlCurrentActive;
    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    /**
     * Handed to MyApplication in initLayout so that MyApplication.updateScore can write the
     * current score into it.
     */
    @BindView(R.id.tv_score)
    TextView mTvScore;

    /**
     * Container for the info-flow ad, filled only when ads are on and the app is not an app-store
     * build.
     */
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * Loaded in initLayout and applied to pending (status 0) ball labels; it is null until
     * initLayout has run.
     */
    private Typeface typeface;
    /**
     * Built once in initLayout and reused by onResume to restart the marquee after onStop stopped
     * it.
     */
    private List<String> marList = new ArrayList<>();
    private Random random = new Random();

    public static FreeFragment newInstance() {
        return new FreeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free;
    }

    /**
     * Sets up the screen once its views are bound: registers for events, wires score and activity
     * views, draws the balls and builds the marquee. It then shows or hides the ad-related and
     * share views according to the ad flag, the share flag and the channel.
     */
    @Override
    protected void initLayout() {
        // Needed for onBallStatusEvent to be delivered; it is undone in onDestroy.
        EventBusHelper.register(this);
        // Must load before initAllBallStatus below, because status 0 applies this typeface to the
        // ball labels.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/code.ttf");
        // MyApplication keeps these views and its update methods write the current score and
        // activity into them.
        MyApplication.setFreeTakeScoreTv(mTvScore);
        MyApplication.updateScore();
        MyApplication.setTvActiveFreeTake(mTvActive);
        MyApplication.setTvActiveCat(mTvActiveCat);
        MyApplication.updateActive();
        // Shake is set on every ball container here, before any visibility is decided; doShake
        // later reapplies it only to visible containers.
        mLlSignIn.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo1.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo2.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo3.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo4.setAnimation(AnimationUtil.shakeBall());
        mLlWatchVideo5.setAnimation(AnimationUtil.shakeBall());
        mLlShare.setAnimation(AnimationUtil.shakeBall());

        initAllBallStatus();

        // One fixed line plus eight formatted lines, each with a masked name from a freshly
        // generated uid. The first formatted line uses 15 and 1000; the loop runs i = 1 to 7,
        // giving pairs 10/1000 up to 70/7000, for nine entries in all.
        marList.add("七天轻松拿10000水晶");
        marList.add(String.format("用户%s用%d活跃度，兑换了%d水晶", DesensitizationUtils.getShowName(CommonUtil.genUid()), 15, 1000));
        for (int i = 1; i < 8; i++) {
            marList.add(String.format("用户%s用%d活跃度，兑换了%d水晶", DesensitizationUtils.getShowName(CommonUtil.genUid()), i * 10, i * 1000));
        }
        // Shuffled once; onResume restarts the marquee with this same order.
        Collections.shuffle(marList);
        mMarqueeView.startWithList(marList);
        // A tap on any marquee line opens ExchangeDetailActivity, whatever the position.
        mMarqueeView.setOnItemClickListener((position, textView) -> toLinkPageNormal(ExchangeDetailActivity.class));
        // With ads on, the five video balls are shown even if a stored status of 2 hid them in
        // initAllBallStatus above.
        if (AdConfig.OPEN_AD) {
            mLlWatchVideo1.setVisibility(View.VISIBLE);
            mLlWatchVideo2.setVisibility(View.VISIBLE);
            mLlWatchVideo3.setVisibility(View.VISIBLE);
            mLlWatchVideo4.setVisibility(View.VISIBLE);
            mLlWatchVideo5.setVisibility(View.VISIBLE);
            mIvRefreshBall.setAnimation(AnimationUtil.scaleBox());
            // The info-flow ad is skipped for app-store builds even when ads are on.
            if (!AppStoreHelper.isAppStore(getContext())) {
                InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
            }
        } else {
            mLlWatchVideo1.setVisibility(View.GONE);
            mLlWatchVideo2.setVisibility(View.GONE);
            mLlWatchVideo3.setVisibility(View.GONE);
            mLlWatchVideo4.setVisibility(View.GONE);
            mLlWatchVideo5.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the refresh icon's space in the layout.
            mIvRefreshBall.setVisibility(View.INVISIBLE);
            // With ads off, the share ball stays only if sharing is enabled.
            if (!Constant.OPEN_SHARE) {
                mLlShare.setVisibility(View.GONE);
            }
        }

        // Placed after both branches so the vivo channel hides the share ball whatever the ad and
        // share flags are.
        if (TextUtils.equals("vivo", ChannelHelper.getChannel(getContext()))) {
            mLlShare.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the marquee when the fragment stops; this is skipped if the activity is gone or
     * destroyed, or if the view was never bound.
     */
    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            if (mMarqueeView != null) {
                mMarqueeView.stopFlipping();
            }
        }
    }

    /**
     * Restarts the marquee only if it is not already flipping, so repeated resumes do not reset
     * it, and reapplies the shake that onPause cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMarqueeView != null && !mMarqueeView.isFlipping()) {
            mMarqueeView.startWithList(marList);
        }
        doShake();
    }

    /**
     * Sets the shake only on containers that exist and are VISIBLE, so collected (GONE) and
     * ad-disabled balls stay still. The sign-in ball is checked like the others.
     */
    private void doShake() {
        if (mLlSignIn != null && mLlSignIn.getVisibility() == View.VISIBLE) {
            mLlSignIn.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo1 != null && mLlWatchVideo1.getVisibility() == View.VISIBLE) {
            mLlWatchVideo1.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo2 != null && mLlWatchVideo2.getVisibility() == View.VISIBLE) {
            mLlWatchVideo2.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo3 != null && mLlWatchVideo3.getVisibility() == View.VISIBLE) {
            mLlWatchVideo3.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo4 != null && mLlWatchVideo4.getVisibility() == View.VISIBLE) {
            mLlWatchVideo4.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlWatchVideo5 != null && mLlWatchVideo5.getVisibility() == View.VISIBLE) {
            mLlWatchVideo5.setAnimation(AnimationUtil.shakeBall());
        }
        if (mLlShare != null && mLlShare.getVisibility() == View.VISIBLE) {
            mLlShare.setAnimation(AnimationUtil.shakeBall());
        }
    }

    /**
     * Drops the shake from all seven containers; onResume puts it back through doShake.
     */
    @Override
    public void onPause() {
        super.onPause();
        mLlSignIn.clearAnimation();
        mLlWatchVideo1.clearAnimation();
        mLlWatchVideo2.clearAnimation();
        mLlWatchVideo3.clearAnimation();
        mLlWatchVideo4.clearAnimation();
        mLlWatchVideo5.clearAnimation();
        mLlShare.clearAnimation();
    }

    /**
     * Runs on the main thread, so the redraw in initAllBallStatus touches views safely from an
     * event posted on any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(BallStatusEvent event) {
        initAllBallStatus();
    }

    /**
     * Redraws all balls from BallManager, refreshes the activity figure and the shake, and may
     * prompt to refresh video balls. showVideo, catchBall, shareApp, refreshBallStatus and the
     * event handler all call this after changing a status.
     */
    final void initAllBallStatus() {
        // With ads off, video balls are not redrawn and keep the GONE state set in initLayout.
        if (AdConfig.OPEN_AD) {
            initBallStatus(1, mLlWatchVideo1, mTvWatchVideo1, mTvWatchVideo1Text, ivGetVideo1);
            initBallStatus(2, mLlWatchVideo2, mTvWatchVideo2, mTvWatchVideo2Text, ivGetVideo2);
            initBallStatus(3, mLlWatchVideo3, mTvWatchVideo3, mTvWatchVideo3Text, ivGetVideo3);
            initBallStatus(4, mLlWatchVideo4, mTvWatchVideo4, mTvWatchVideo4Text, ivGetVideo4);
            initBallStatus(5, mLlWatchVideo5, mTvWatchVideo5, mTvWatchVideo5Text, ivGetVideo5);
        }
        initBallStatus(6, mLlSignIn, mTvSignIn, mTvSignInText, ivGetSignIn);
        // The share ball is redrawn only when sharing is enabled; otherwise its views keep
        // whatever initLayout left.
        if (Constant.OPEN_SHARE) {
            initBallStatus(7, mLlShare, mTvShare, mTvShareText, ivGetShare);
        }

        if (isHaveMatureBall()) {
            if (null != mLlCurrentActive) {
                mLlCurrentActive.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mLlCurrentActive) {
                mLlCurrentActive.setVisibility(View.VISIBLE);
            }
        }
        // Updates the activity figure in the views handed to MyApplication, since catching a ball
        // changes activity.
        MyApplication.updateActive();
        // Reapplies the shake after the status changes above may have shown or hidden containers.
        doShake();

        //弹窗提示
        if (AdConfig.OPEN_AD && BallManager.getInstance().getBallStatus(1) == 2 && BallManager.getInstance().getBallStatus(2) == 2
                && BallManager.getInstance().getBallStatus(3) == 2 && BallManager.getInstance().getBallStatus(4) == 2
                && BallManager.getInstance().getBallStatus(5) == 2) {
            // Reached only when ads are on and all five video balls are 2. The dialog's action
            // calls refreshBallStatus directly, which resets them to 0, so the initAllBallStatus
            // it triggers does not reopen this prompt.
            DialogUtil.showSimpleAdDialog(getContext(),
                    "当前视频气泡已经看完啦",
                    "可以看广告刷新气泡哦",
                    "立即刷新",
                    o -> refreshBallStatus());
        }
    }

    /**
     * Returns true as soon as any ball from 1 to 7 is ready (status 1); for example, if only ball
     * 6 is ready, the first five checks fail and the sixth returns true.
     */
    private boolean isHaveMatureBall() {
        if (BallManager.getInstance().getBallStatus(1) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(2) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(3) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(4) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(5) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(6) == 1) {
            return true;
        }
        if (BallManager.getInstance().getBallStatus(7) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Maps one ball's stored status onto its four views: 0 shows a gray label with the custom
     * typeface and a hidden collect icon; 1 shows a yellow label and a pulsing collect icon; 2
     * hides the whole group. Any null view is skipped.
     */
    private void initBallStatus(int index, View ll, TextView tvText, TextView tvTime, ImageView ivGet) {
        int status = BallManager.getInstance().getBallStatus(index);
        // There is no default branch, so a status other than 0, 1 or 2 leaves the views as they
        // were.
        switch (status) {
            case 0:
                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }
                if (tvText != null) {
                    tvText.setVisibility(View.VISIBLE);
                    tvText.setBackgroundResource(R.mipmap.ic_ball_gray);
                    tvText.setTypeface(typeface);
                }
                if (tvTime != null) {
                    tvTime.setVisibility(View.VISIBLE);
                }
                if (ivGet != null) {
                    // Stops any pulse left from status 1 and redraws. INVISIBLE keeps the icon's
                    // space so the ball does not shift when it becomes ready.
                    ivGet.clearAnimation();
                    ivGet.invalidate();
                    ivGet.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (ll != null) {
                    ll.setVisibility(View.VISIBLE);
                }
                if (tvText != null) {
                    tvText.setBackgroundResource(R.mipmap.ic_ball_yellow);
                    tvText.setVisibility(View.VISIBLE);
                }
                if (tvTime != null) {
                    tvTime.setVisibility(View.VISIBLE);
                }
                if (ivGet != null) {
                    ivGet.setVisibility(View.VISIBLE);
                    // A fresh scaleCentre animation is set on each redraw of a ready ball.
                    ivGet.setAnimation(AnimationUtil.scaleCentre());
                }
                break;
            // Hides the container as well, so a collected ball cannot be tapped again until its
            // status is reset.
            case 2:
                if (ll != null) {
                    ll.setVisibility(View.GONE);
                }
                if (ivGet != null) {
                    ivGet.setVisibility(View.GONE);
                }
                if (tvTime != null) {
                    tvTime.setVisibility(View.GONE);
                }
                if (tvText != null) {
                    tvText.setVisibility(View.GONE);
                }
                if (tvText != null) {
                    tvText.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Handles every tap on the screen. Repeated taps on the same id are dropped, and users who are
     * not logged in are sent to login before any action. The ball and exchange actions then act on
     * stored statuses and amounts.
     */
    @OnClick({R.id.ll_watch_video1, R.id.ll_watch_video2, R.id.ll_watch_video3, R.id.ll_watch_video4, R.id.ll_watch_video5,
            R.id.ll_sign_in, R.id.ll_share, R.id.tv_explain, R.id.iv_refresh_ball, R.id.ff_to_draw, R.id.ff_active_exchange_btn, R.id.ff_score_exchange_btn})
    public void onViewClicked(View view) {
        // Checked by view id, so rapid taps on two different balls are both handled.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        // Runs before the switch, so even the rule dialog and the draw page need a login.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }

        switch (view.getId()) {
            case R.id.tv_explain:
                showActiveRuleDialog(getChildFragmentManager());
                break;
            case R.id.ll_watch_video1:
                // Status 0 plays a reward video and 1 collects the ball; status 2 falls through
                // with no action. The same pattern repeats for balls 2 to 5.
                switch (BallManager.getInstance().getBallStatus(1)) {
                    case 0:
                        showVideo(1);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo1, 1);
                        break;
                }
                break;
            case R.id.ll_watch_video2:
                switch (BallManager.getInstance().getBallStatus(2)) {
                    case 0:
                        showVideo(2);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo2, 2);
                        break;
                }
                break;
            case R.id.ll_watch_video3:
                switch (BallManager.getInstance().getBallStatus(3)) {
                    case 0:
                        showVideo(3);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo3, 3);
                        break;
                }
                break;
            case R.id.ll_watch_video4:
                switch (BallManager.getInstance().getBallStatus(4)) {
                    case 0:
                        showVideo(4);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo4, 4);
                        break;
                }
                break;
            case R.id.ll_watch_video5:
                switch (BallManager.getInstance().getBallStatus(5)) {
                    case 0:
                        showVideo(5);
                        break;
                    case 1:
                        catchBall(mLlWatchVideo5, 5);
                        break;
                }
                break;
            case R.id.ll_sign_in:
                switch (BallManager.getInstance().getBallStatus(6)) {
                    case 0:
                        // A pending sign-in ball opens a dialog whose action starts the sign-in
                        // query; the ball is not marked ready here.
                        DialogUtil.showFreeDialog(getContext(), "完成签到才可领取", "立即签到", false, new CallBack() {
                            @Override
                            public void call(Object bean) {
                                querySignData();
                            }
                        });
                        break;
                    case 1:
                        catchBall(mLlSignIn, 6);
                        break;
                }

                break;
            case R.id.ll_share:
                switch (BallManager.getInstance().getBallStatus(7)) {
                    case 0:
                        // A pending share ball opens a dialog whose action starts sharing;
                        // shareApp marks ball 7 ready once the share reports a result.
                        DialogUtil.showFreeDialog(getContext(),
                                "完成一次分享才可领取",
                                "立即分享",
                                false,
                                new CallBack() {
                                    @Override
                                    public void call(Object bean) {
                                        shareApp();
                                    }
                                });
                        break;
                    case 1:
                        catchBall(mLlShare, 7);
                        break;
                }
                break;
            case R.id.ff_to_draw:
                RafflePoolActivity.launch(requireActivity());
                break;
            case R.id.iv_refresh_ball:
                // Asks for confirmation first, then shows a reward ad; refreshBallStatus runs only
                // from onReward, so a closed or failed ad leaves the balls unchanged.
                DialogUtil.showFreeDialog(getContext(),
                        "确定看广告刷新气泡吗？",
                        "确定",
                        true,
                        o -> AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                refreshBallStatus();
                            }
                        }));
                break;
            case R.id.ff_active_exchange_btn:
                // The score cost rises with current activity in steps of 50. For example, activity
                // 130 fails the checks for under 70 and under 120 and passes under 170, so the
                // cost is 2000; activity 220 or more costs 3000.
                int exchangeScore;
                if (SpActive.getActive() < 70) {
                    exchangeScore = 1000;
                } else if (SpActive.getActive() < 120) {
                    exchangeScore = 1500;
                } else if (SpActive.getActive() < 170) {
                    exchangeScore = 2000;
                } else if (SpActive.getActive() < 220) {
                    exchangeScore = 2500;
                } else {
                    exchangeScore = 3000;
                }
                // Too little score shows a notice with an empty callback and stops before the
                // confirmation dialog.
                if (ScoreManager.getInstance().getScore() < exchangeScore) {
                    DialogUtil.showFreeDialog(getContext(), String.format("水晶达到%d后才可兑换成活跃", exchangeScore), "知道了", false, new CallBack() {
                        @Override
                        public void call(Object bean) {

                        }
                    });
                    return;
                }
                String title = String.format("确定使用%d水晶兑换10活跃吗", exchangeScore);
                int finalExchangeScore = exchangeScore;
                DialogUtil.showFreeDialog(getContext(), title, "确认兑换", true, new CallBack() {
                    @Override
                    public void call(Object bean) {
                        // Checked again because the score may change while the confirmation dialog
                        // is open.
                        if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                            ToastUtil.show(String.format("水晶达到%d后才可兑换成活跃度", finalExchangeScore));
                            return;
                        }
                        // The score is consumed first; the 10 activity is added only in its
                        // success callback, and the loop dialog appears only after that addition
                        // returns.
                        new ScoreModel().consumeScore(getActivity(), "1", String.valueOf(finalExchangeScore), bean1 -> {
                            ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE, 10, true, bean2 -> {
                                DialogUtil.showActiveLoopDialog(requireActivity(), getChildFragmentManager(), 10);
                            });
                        });
                    }
                });
                break;
            case R.id.ff_score_exchange_btn:
                int exchangeActive;
                // The activity cost rises with the score: for example, a score of 8000 fails under
                // 7000 and passes under 8500, so 15 activity buys the 1000 score; 9500 or more
                // costs 50.
                if (ScoreManager.getInstance().getScore() < 7000) {
                    exchangeActive = 10;
                } else if (ScoreManager.getInstance().getScore() < 8500) {
                    exchangeActive = 15;
                } else if (ScoreManager.getInstance().getScore() < 9500) {
                    exchangeActive = 30;
                } else {
                    exchangeActive = 50;
                }
                if (SpActive.getActive() < exchangeActive) {
                    DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成水晶", exchangeActive), "知道了", false, new CallBack() {
                        @Override
                        public void call(Object bean) {

                        }
                    });
                    return;
                }
                String title2 = String.format("确定使用%d活跃度兑换1000水晶吗", exchangeActive);
                int finalExchangeActive = exchangeActive;
                DialogUtil.showFreeDialog(getContext(), title2, "确认兑换", false, new CallBack() {
                    @Override
                    public void call(Object bean) {
                        // Checked again because activity may change while the dialog is open.
                        if (SpActive.getActive() < finalExchangeActive) {
                            ToastUtil.show(String.format("活跃度达到%d后才可兑换成水晶", finalExchangeActive));
                            return;
                        }
                        // The activity exchange is recorded first; the 1000 score is added only in
                        // its callback, and the loop dialog and activity refresh follow that
                        // addition.
                        ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_SCORE_ACTIVE_EXCHANGE, finalExchangeActive, false, bean1 -> {
                            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "1000", ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE, scoreBean -> {
                                DialogUtil.showLoopDialog(getActivity(), getChildFragmentManager(), scoreBean.getRewardScore(), false);
                                MyApplication.updateActive();
                            });
                        });
                    }
                });
                break;
        }
    }

    /**
     * Shows a reward ad for one video ball and, on reward, marks it ready and redraws.
     */
    private void showVideo(int ball) {
        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // Only a pending ball is promoted, so a status that changed during the ad is not
                // overwritten; the redraw below runs either way.
                if (BallManager.getInstance().getBallStatus(ball) == 0) {
                    BallManager.getInstance().saveBallStatus(ball, 1);
                }
                initAllBallStatus();
            }
        });
    }

    /**
     * Resets collected video balls (status 2) to 0 and redraws; balls that are pending or ready
     * are left alone, and the sign-in and share balls are never reset here. With ads off nothing
     * is reset, but the redraw still runs.
     */
    final void refreshBallStatus() {
        if (AdConfig.OPEN_AD) {
            if (BallManager.getInstance().getBallStatus(1) == 2) {
                BallManager.getInstance().saveBallStatus(1, 0);
            }
            if (BallManager.getInstance().getBallStatus(2) == 2) {
                BallManager.getInstance().saveBallStatus(2, 0);
            }
            if (BallManager.getInstance().getBallStatus(3) == 2) {
                BallManager.getInstance().saveBallStatus(3, 0);
            }
            if (BallManager.getInstance().getBallStatus(4) == 2) {
                BallManager.getInstance().saveBallStatus(4, 0);
            }
            if (BallManager.getInstance().getBallStatus(5) == 2) {
                BallManager.getInstance().saveBallStatus(5, 0);
            }
        }
        initAllBallStatus();
    }

    /**
     * Starts the sign-in query through SignHelper with an empty completion callback.
     */
    private void querySignData() {
        SignHelper.querySignData(getActivity(), () -> {

        });
    }

    /**
     * Plays a vanish animation on the container and, when it ends, hides it, stores status 2 and
     * credits activity, then redraws once the credit returns.
     */
    private void catchBall(ConstraintLayout llBall, int ball) {
        Animation disAnimation = AnimationUtil.disappear();
        disAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is hidden and status 2 is stored before the activity request, so a
                // second tap during the request cannot collect the same ball again.
                llBall.setVisibility(View.GONE);
                BallManager.getInstance().saveBallStatus(ball, 2);
                int type;
                // Video balls 1 to 5 map to the same number, ball 6 maps to 3, and ball 7 or any
                // other index maps to 2; the result is passed as the third argument to
                // addActiveCheckLogin.
                switch (ball) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 3;
                        break;
                    case 4:
                        type = 4;
                        break;
                    case 5:
                        type = 5;
                        break;
                    case 6:
                        type = 3;
                        break;
                    default:
                        type = 2;
                        break;
                }
                // The redraw waits for this callback, so the activity figure refreshed in
                // initAllBallStatus includes the credit.
                ActiveModel.getInstance().addActiveCheckLogin(getActivity(), ActiveModel.TYPE_ACTIVE_FREE, type, true, bean -> {
                    initAllBallStatus();
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The listener is attached before the animation is set, so onAnimationEnd is there when
        // the vanish finishes.
        llBall.setAnimation(disAnimation);
    }

    /**
     * Starts the vanish for every ready ball in one pass. The closing redraw runs right away,
     * before any animation ends, and each catch redraws again after its own credit returns.
     */
    private void catchAllMatureBall() {
        if (BallManager.getInstance().getBallStatus(1) == 1) {
            catchBall(mLlWatchVideo1, 1);
        }
        if (BallManager.getInstance().getBallStatus(2) == 1) {
            catchBall(mLlWatchVideo2, 2);
        }
        if (BallManager.getInstance().getBallStatus(3) == 1) {
            catchBall(mLlWatchVideo3, 3);
        }
        if (BallManager.getInstance().getBallStatus(4) == 1) {
            catchBall(mLlWatchVideo4, 4);
        }
        if (BallManager.getInstance().getBallStatus(5) == 1) {
            catchBall(mLlWatchVideo5, 5);
        }
        if (BallManager.getInstance().getBallStatus(6) == 1) {
            catchBall(mLlSignIn, 6);
        }
        if (BallManager.getInstance().getBallStatus(7) == 1) {
            catchBall(mLlShare, 7);
        }
        initAllBallStatus();
    }

    /**
     * Shows the fixed activity rules text in a dialog through the given child fragment manager.
     */
    private void showActiveRuleDialog(FragmentManager fragmentManager) {
        DialogUtil.showRuleDialog(fragmentManager, "活跃度是用户在APP内活跃性的重要指标，活跃度高可以更轻松兑换到稀有商品和道具。活跃度可兑换水晶，连续登录7天收取活跃度，点击页面右上方[兑换]兑换按钮即可兑换水晶。");
    }

    /**
     * Opens the share sheet and, on a share result, grants a random score, marks the share ball
     * ready and shows the reward.
     */
    private void shareApp() {
        UmSharePlug.getInstance().share(getActivity(), new UmShareListener(getActivity()) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // nextInt(20) yields 0 to 19, so the score granted is 1 to 20.
                int score = new Random().nextInt(20) + 1;
                new ScoreModel().addScore(FreeFragment.this.getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(score), ScoreModel.TYPE_SCORE_11, scoreBean -> {
                    // Only a pending share ball is promoted and redrawn; a ready or collected ball
                    // keeps its status after a later share.
                    if (BallManager.getInstance().getBallStatus(7) == 0) {
                        BallManager.getInstance().saveBallStatus(7, 1);
                        initAllBallStatus();
                    }
                    // With ads on, the reward appears in the loop dialog; otherwise a plain dialog
                    // shows the amount with an empty callback.
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showLoopDialog(FreeFragment.this.getActivity(), FreeFragment.this.getFragmentManager(), scoreBean.getRewardScore(), false);
                    } else {
                        DialogUtil.showFreeDialog(FreeFragment.this.getContext(), "分享成功 获得水晶" + scoreBean.getRewardScore(), "知道了", false, new CallBack() {
                            @Override
                            public void call(Object bean) {

                            }
                        });
                    }
                });
                // The parent handler runs right after the score request is sent, before its
                // callback has returned.
                super.onResult(platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                super.onCancel(platform);
            }
        });
    }

    /**
     * Unregisters from EventBus, undoing the registration made in initLayout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the login screen and posts a logged-in LoginStatusEvent from its callback so other
     * subscribers can react.
     */
    private void showLoginDialog() {
        LoginActivity.start(getContext(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }
}
