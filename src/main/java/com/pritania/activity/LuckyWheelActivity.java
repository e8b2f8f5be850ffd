/*
 * A lucky-wheel screen whose remaining spin count lives in SpLuckyWheelTimes. A tap spins the
 * wheel freely for three seconds and then picks a weighted stop slot. When the wheel stops, the
 * listener uses up one spin and counts a daily draw. It then either awards crystals through
 * ScoreModel or, for slot 6, activity points through ActiveModel. When no spins are left, and ads
 * are enabled, a reward video ad grants one more spin. The isRotating flag, set in rotate and
 * cleared only in rotateEnd, keeps a new spin from starting while one is running.
 */
package com.pritania.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.pritania.widget.luckywheel.RotateImageListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.DpAndPx;

import java.util.Random;

public class LuckyWheelActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    boolean isRotating = false;
    @BindView(R.id.lucky_wheel)
    LuckyWheelLayout mLuckyWheel;

    @BindView(R.id.tv_times)
    TextView mTvTimes;

    @BindView(R.id.ll_add_time)
    LinearLayout mLlAddTime;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.ll_go).setOnClickListener(this);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.ll_add_time).setOnClickListener(this);
        mTvTitleRight.setOnClickListener(this);
        mTvTitleRight.setText("活动规则");
        mTvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.purple_260664));
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setBackgroundResource(R.drawable.shape_rect_white_16dp);
        mTvTitleRight.setTextSize(12);
        // The cast holds only while tv_title_right sits directly inside a Toolbar; any other
        // parent throws ClassCastException here.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitleRight.getLayoutParams();
        layoutParams.rightMargin = DpAndPx.dp2px(10);
        mTvTitleRight.setLayoutParams(layoutParams);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Shows the stored remaining count before any spin happens.
        updateView();
        mLuckyWheel.setRotateListener(new RotateImageListener() {
            @Override
            public void beforeDrawALottery(ImageView view) {

            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int id) {
                // Clears the spin guard first, then uses up the spin and refreshes the count text,
                // so the shown number matches storage before any reward dialog opens.
                isRotating = false;
                SpLuckyWheelTimes.reduceTimes();
                // The daily draw counter only rises while it is below 3, so DailyTaskStatusEvent
                // is posted for the first three finished spins and not after.
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                    EventBusHelper.post(new DailyTaskStatusEvent());
                }
                updateView();
                // Slot 6 gives activity points instead of crystals; every other slot gets a
                // crystal amount, e.g. id 8 gives getRewardScore 188, sent as the string "188.0".
                if (id != 6) {
                    double score = getRewardScore(id);
                    ScoreModel model = new ScoreModel();
                    model.addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                        //广告是否开启
                        if (AdConfig.OPEN_AD) {
                            // With ads on, the dialog offers a reward video. Its reward adds
                            // bean.getRewardScore() times 2D as a second grant, e.g. 188 gives
                            // "376.0", and then shows the doubled amount.
                            DialogUtil.showDoubleKillDialog(getSupportFragmentManager(), bean.getRewardScore(), false, new CallBack() {
                                @Override
                                public void call(Object o) {
                                    AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                                        @Override
                                        public void onReward() {
                                            StatisticsHelper.onEventObject(LuckyWheelActivity.this, "reward_ad_luck_draw");
                                            new ScoreModel().addScore(LuckyWheelActivity.this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(bean.getRewardScore() * 2D), ScoreModel.TYPE_SCORE_1, doubledBean -> DialogUtil.showLoopDialog(LuckyWheelActivity.this, getSupportFragmentManager(), doubledBean.getRewardScore(), false));
                                        }
                                    });
                                }
                            });
                        } else {
                            DialogUtil.showFreeDialog(LuckyWheelActivity.this, "恭喜您 获得水晶" + bean.getRewardScore(), "知道了", false, new CallBack() {
                                @Override
                                public void call(Object o) {

                                }
                            });
                        }
                    });
                } else {
                    // Slot 6 adds 8 activity points and opens the ad chain in getActive.
                    getActive(8);
                }
            }

            @Override
            public void rotateTimeout() {
                // A timeout only shows a retry toast and leaves the stored counts unchanged.
                ToastUtil.show("请重新再试!");
            }
        });

        //广告是否开启
        if (AdConfig.OPEN_AD) {
            // The info-flow ad is loaded into mFlAd only when AppStoreHelper.isAppStore returns
            // false. With ads off, the earn-a-spin entry is hidden, since it can only be fed by
            // reward videos.
            if (!AppStoreHelper.isAppStore(this)) {
                InfoFlowAdHelper.initAd(this, mFlAd);
            }
        } else {
            mLlAddTime.setVisibility(View.GONE);
        }
    }

    /**
     * Records the activity points, then offers a reward video. Each rewarded video calls
     * getActive(1), which adds one point and offers another video, so the chain goes on for as
     * long as the user keeps accepting.
     */
    final void getActive(int active) {
        ActiveModel.getInstance().addActiveCheckLogin(mActivity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, active, true, null);
        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "活跃度+" + active, "继续看广告获取活跃度", true, new CallBack() {
            @Override
            public void call(Object o) {
                AdManage.getInstance().showRewardVideoAd(LuckyWheelActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(LuckyWheelActivity.this, "reward_ad_luck_draw");
                        getActive(1);
                    }
                });
            }
        });
    }

    final void updateView() {
        // Checks for null so that callbacks arriving while the text view is not bound leave the
        // text alone.
        if (mTvTimes != null) {
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
        }
    }

    private void showRuleDialog(FragmentManager fragmentManager) {
        DialogUtil.showRuleDialog(fragmentManager, "用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得水晶等奖品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有");
    }


    @Override
    public void onClick(View view) {
        // Repeated taps on the same view id within FastClickUtil's window are dropped.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_go:
            case R.id.iv_rotate:
                rotate();
                break;
            case R.id.ll_add_time:
                // Passing false plays the ad straight away, without the "not enough spins" prompt
                // that rotate uses.
                addRotateTime(false);
                break;
            case R.id.tv_title_right:
                showRuleDialog(getSupportFragmentManager());
                break;
        }
    }

    final void rotate() {
        // Taps during a spin are ignored; the flag is reset only when rotateEnd fires.
        if (isRotating) {
            return;
        }

        // With no spins left, the user is steered to earning one, with a prompt first.
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            isRotating = true;
            mLuckyWheel.startRotate();
            // The stop slot is chosen only after 3000 ms of free spinning.
            mLuckyWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The views may have been cleared during the delay, so the runnable stops if
                    // the wheel is gone.
                    if (mLuckyWheel == null) {
                        return;
                    }
                    // num is uniform over 1..12. 1–6 (1/2) stops on slot 3, 7–9 (1/4) on slot 8,
                    // 10–11 (1/6) on slot 5, and 12 (1/12) on slot 6.
                    int num = new Random().nextInt(12) + 1;
                    if (num <= 6) {
                        mLuckyWheel.startDrawALottery(3);
                    } else if (num <= 9) {
                        mLuckyWheel.startDrawALottery(8);
                    } else if (num <= 11) {
                        mLuckyWheel.startDrawALottery(5);
                    } else {
                        mLuckyWheel.startDrawALottery(6);
                    }
                }
            }, 3000);
        } else {
            addRotateTime(true);
        }
    }

    /**
     * With ads on, each rewarded video adds one spin, refreshes the count and offers a dialog that
     * calls rotate right away. showDialog only decides whether a "not enough spins" prompt comes
     * before the video. With ads off, only a notice is shown and no spin is added.
     */
    private void addRotateTime(boolean showDialog) {
        //广告是否开启
        if (AdConfig.OPEN_AD) {
            if (showDialog) {
                DialogUtil.showFreeDialog(this, "次数不足，赶紧赚次数吧", "立即领取", true, o -> AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", false, o1 -> rotate());
                    }
                }));
            } else {
                AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1", "立即转起来", false, o -> rotate());
                    }
                });
            }
        } else {
            DialogUtil.showFreeDialog(this, "次数不足，明天再来吧", "知道了", false, new CallBack() {
                @Override
                public void call(Object o) {

                }
            });
        }
    }

    /**
     * 获取对应奖励
     */
    public int getRewardScore(int id) {
        // The 100 default covers every id not listed, so 0–3, 6, 10 and 11 all return 100. Only 8
        // (188) and 5 (288) differ, and rotateEnd never asks for slot 6.
        int reward = 100;
        switch (id) {
            case 0:
            case 1:
            case 2:
            case 3:
                reward = 100;
                break;
            case 8:
                reward = 188;
                break;
            case 5:
                reward = 288;
                break;
            case 10:
            case 11:
            case 6:
        }
        return reward;
    }
}
