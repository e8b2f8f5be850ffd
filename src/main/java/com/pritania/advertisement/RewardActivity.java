/*
 * Shows a TopOn rewarded-video ad or a full-screen insert ad, chosen by intent extras, and passes
 * each ad event on to the callback held by RewardApi. The ad callbacks and the floating close
 * button share three instance fields: the show time, the show info and whether a reward has
 * already been sent. When AdConfig.TOP_CLOSE is set, a FloatingX close button is installed that
 * can grant the reward itself once the ad has been on screen for at least five seconds. When
 * AdConfig.CONTENT_MASK is set, a centred overlay is installed with clicks disabled.
 */
package com.pritania.advertisement;

import android.widget.FrameLayout;

import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.AppHelper;
import com.pritania.util.log.KLog;
import com.pritania.util.ScreenUtil;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.config.AdConfigManager;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.entity.RewardInfoBean;

public class RewardActivity extends BaseActivity {
    /**
     * Milliseconds at onAdShow. A value of 0 means the ad has not shown yet, and every branch of
     * the close button that grants a reward or shows a toast requires a non-zero value.
     */
    private long showTime = 0;
    /**
     * Set once a reward has been sent. The ad's onReward and the close button both check it, so
     * the callback's onReward is reached at most once per show.
     */
    private boolean reward = false;
    /**
     * Show info from onAdShow. The close button needs it to grant a reward and to record cpm
     * statistics.
     */
    private RewardInfoBean mRewardInfoBean = null;

    @Override
    public int getLayout() {
        return R.layout.activity_reward;
    }

    @Override
    public void initLayout() {
        // Reset state before showing. SELF_REWARD is global, and in this file it is set to true
        // only by the close button's self-reward.
        reward = false;
        mRewardInfoBean = null;
        showTime = 0;
        AdConfig.SELF_REWARD = false;

        String placementId = getIntent().getStringExtra("placementId");
        // When the extra is missing, the default is true, which means rewarded video.
        boolean isRewardVideoAd = getIntent().getBooleanExtra("isRewardVideoAd", true);

        if (isRewardVideoAd) {
            TopOnPlug.getInstance().showRewardVideoAd(this, placementId, AdConfigManager.getInstance().getTopOnInsert(), "", new RewardVideoAdCallBack() {
                @Override
                public void onAdComplete() {
                    // Removes the floating windows, but it does not finish the activity. Only
                    // onReward, onError or the close button finish it.
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdComplete();
                    }
                    KLog.e("showRewardVideoAd onAdComplete");
                }

                @Override
                public void onReward() {
                    FloatingX.uninstallAll();
                    // The !reward guard stops a second onReward, or one arriving after the close
                    // button already granted the reward, from reaching the callback twice.
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null && !reward) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onReward();
                    }
                    reward = true;
                    KLog.e("showRewardVideoAd onReward");
                    finish();
                }

                @Override
                public void onError(String error) {
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onError(error);
                    }
                    finish();
                    KLog.e("showRewardVideoAd onError");
                }

                @Override
                public void onAdClicked() {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdClicked();
                    }
                }

                @Override
                public void onAdShow(RewardInfoBean rewardInfoBean) {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdShow(rewardInfoBean);
                    }
                    // The close button reads both values to decide between a reward, a toast, or
                    // nothing.
                    mRewardInfoBean = rewardInfoBean;
                    showTime = System.currentTimeMillis();
                    KLog.e("showRewardVideoAd onAdShow");
                }
            });
        } else {
            // Mirrors the rewarded-video callbacks one for one, including the duplicate-reward
            // guard, so the close-button logic below works for both ad types.
            TopOnPlug.getInstance().showInsertFullAd(this, placementId, "", new RewardVideoAdCallBack() {
                @Override
                public void onAdComplete() {
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdComplete();
                    }
                    KLog.e("showInsertFullAd onAdComplete");
                }

                @Override
                public void onReward() {
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null && !reward) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onReward();
                    }
                    reward = true;
                    KLog.e("showInsertFullAd onReward");
                    finish();
                }

                @Override
                public void onError(String error) {
                    FloatingX.uninstallAll();
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onError(error);
                    }
                    finish();
                    KLog.e("showInsertFullAd onError");
                }

                @Override
                public void onAdClicked() {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdClicked();
                    }
                }

                @Override
                public void onAdShow(RewardInfoBean rewardInfoBean) {
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onAdShow(rewardInfoBean);
                    }
                    mRewardInfoBean = rewardInfoBean;
                    showTime = System.currentTimeMillis();
                    KLog.e("showInsertFullAd onAdShow");
                }
            }, false, true, false);
        }

        if (AdConfig.TOP_CLOSE) {
            // Tag "btn" lets configControl and control find this window. Touch dragging and edge
            // snapping are off, and the window is pinned to the right or top with an edge offset
            // of 20.
            AppHelper suspend = AppHelper.builder()
                    .setContext(this)
                    .setLayout(R.layout.layout_window_close)
                    .setEnableTouch(false)
                    .setEnableEdgeAdsorption(false)
                    .setGravity(FxGravity.RIGHT_OR_TOP)
                    .setEdgeOffset(20f)
                    .setTag("btn")
                    .enableFx()
                    .build();
            FloatingX.install(suspend);
            FloatingX.configControl("btn").setEnableClick(true);
            FloatingX.control("btn").setClickListener(300, v -> {
                // Whole seconds since onAdShow. For example, 7400 ms gives 7, which allows a
                // reward, while 4999 ms gives 4, which only shows the toast.
                long second = (System.currentTimeMillis() - showTime) / 1000;

                //关闭广告页
                MyApplication.getInstance().getCurrentActivity().finish();

                //防止误操作关闭广告页面之前的业务界面
                try {
                    // With four or more tracked activities, the entry second from the top is
                    // finished when its class name lacks "com.pritania", while app screens are
                    // kept. Any exception falls back to finishing the current activity again.
                    if (MyApplication.getInstance().getActivityList().size() >= 4) {
                        if (!MyApplication.getInstance().getActivityList().get(MyApplication.getInstance().getActivityList().size() - 2).getClass().getName().contains("com.pritania")) {
                            MyApplication.getInstance().getActivityList().get(MyApplication.getInstance().getActivityList().size() - 2).finish();
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().getCurrentActivity().finish();
                }

                if (isRewardVideoAd) {//激励视频
                    // Statistics are recorded only for rewarded video. The event name depends on
                    // SpRetained.isRegisterFirstDay.
                    if (showTime != 0 && !reward && mRewardInfoBean != null && second >= 5) {//观看完整视频
                        if (SpRetained.isRegisterFirstDay()) {
                            StatisticsHelper.onEventObject(this, "ad_reward");
                        } else {
                            StatisticsHelper.onEventObject(this, "retained_ad_reward");
                        }

                        // cpm stays 0 when getCpm is not a parseable number, and that 0 is then
                        // stored as the last reward cpm.
                        double cpm = 0;
                        try {
                            cpm = Double.parseDouble(mRewardInfoBean.getCpm());
                        } catch (NumberFormatException e) {
                        }
                        SpAdShowTimes.setLastRewardCpm(cpm);
                        SpAdShowTimes.addRewardVideoShowTime();

                        AppStoreTfHelper.addRewardCpmInfo(mRewardInfoBean);
                    }
                }
                // This applies to both ad types. The button grants the reward itself, sets
                // SELF_REWARD and clears FIRST_OPEN_APP, and sets reward so a later onReward from
                // the ad is not forwarded. If the ad showed for under five seconds, only a toast
                // appears; if it never showed, nothing is sent.
                if (showTime != 0 && !reward && mRewardInfoBean != null && second >= 5) {//观看完整视频
                    AdConfig.FIRST_OPEN_APP = false;
                    AdConfig.SELF_REWARD = true;
                    if (RewardApi.getInstance().getRewardVideoAdCallBack() != null) {
                        RewardApi.getInstance().getRewardVideoAdCallBack().onReward();
                    }
                    reward = true;
                    KLog.e("self close onReward");
                } else if (showTime != 0 && !reward && mRewardInfoBean != null) {//未观看完整视频
                    ToastUtil.show("观看完整视频才能获取奖励哦");
                    KLog.e("self close 观看完整视频才能获取奖励哦");
                }
                // Resetting after finish means a repeated click finds showTime at 0, so it grants
                // nothing and shows no toast.
                finish();
                mRewardInfoBean = null;
                showTime = 0;
            });
        }

        if (AdConfig.CONTENT_MASK) {
            // The overlay is a square whose side equals the screen width, centred, and its control
            // has clicks disabled.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth());
            AppHelper suspend = AppHelper.builder()
                    .setContext(this)
                    .setLayout(R.layout.layout_transparent_shielding)
                    .setEnableTouch(false)
                    .setEnableEdgeAdsorption(false)
                    .setGravity(FxGravity.CENTER)
                    .setTag("shielding")
                    .setManagerParams(params)
                    .enableFx()
                    .build();
            FloatingX.install(suspend);
            FloatingX.configControl("shielding").setEnableClick(false);
        }

        KLog.e("fuck==isRewardVideoAd==" + isRewardVideoAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Floating windows are removed so they do not outlive this activity. SELF_REWARD goes back
        // to false, so the value set by the close button lasts only until this activity is
        // destroyed.
        FloatingX.uninstallAll();

        mRewardInfoBean = null;
        showTime = 0;
        AdConfig.SELF_REWARD = false;
    }
}
