/*
 * Runs a board game in which a car moves one tile per reward-ad view, or per counted try when ads
 * are off, along a 29-tile serpentine track on a five-column grid; the page also swaps crystals
 * and activity points. The car position, 0 (start) to 29 (last tile), is saved under CAR_POSITION.
 * initCarStartPosition redraws the board and parks the car for a position. runCarPosition slides
 * the car one tile, repaints the tile reached, then either plays an activity overlay driven by
 * ActiveStepCallback or, at tile 29, opens the prize page. Tile pixel sizes are read lazily from
 * the first tile, so car geometry stays zero until layout has measured it.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.ActiveStrategyActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.car.SpCar;
import com.pritania.cache.component.GuideFreeComponent;
import com.pritania.cache.guide.SpGuide;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ThreadHelper;
import com.sunfusheng.marqueeview.MarqueeView;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FreeCarFragment extends BaseFragment {

    /**
     * Preference key for the saved car position, read in initLayout and rewritten after every
     * advance or reset.
     */
    private static String CAR_POSITION = "car_position";
    private static MediaPlayer mediaPlayerCar;

    @BindView(R.id.ll_refresh_ball)
    LinearLayout mIvRefreshBall;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.tv_active_cat)
    TextView mTvActiveCat;
    @BindView(R.id.iv_free_car_to)
    SVGAImageView ivCarTo;
    @BindView(R.id.iv_free_car)
    ImageView ivCar;

    @BindView(R.id.iv_free_car_left)
    SVGAImageView ivCarLeft;
    @BindView(R.id.iv_free_car_down)
    SVGAImageView ivCarDown;
    @BindView(R.id.iv_free_car_right)
    SVGAImageView ivCarRight;
    @BindView(R.id.iv_free_car_active)
    SVGAImageView ivCarActive;
    @BindView(R.id.iv_free_go)
    ImageView ivGo;
    @BindView(R.id.iv_free_money)
    ImageView ivFreeMoney;
    @BindView(R.id.iv_free_double_active1)
    ImageView ivDoubleActive1;
    @BindView(R.id.iv_free_double_active2)
    ImageView ivDoubleActive2;
    @BindView(R.id.iv_free_double_active3)
    ImageView ivDoubleActive3;
    @BindView(R.id.iv_free_one_1)
    ImageView ivRunway1;
    @BindView(R.id.iv_free_one_2)
    ImageView ivRunway2;
    @BindView(R.id.iv_free_one_3)
    ImageView ivRunway3;
    @BindView(R.id.iv_free_one_4)
    ImageView ivRunway4;
    @BindView(R.id.iv_free_one_5)
    ImageView ivRunway5;
    @BindView(R.id.iv_free_one_6)
    ImageView ivRunway6;
    @BindView(R.id.iv_free_two_1)
    ImageView ivRunway7;
    @BindView(R.id.iv_free_two_2)
    ImageView ivRunway8;
    @BindView(R.id.iv_free_two_3)
    ImageView ivRunway9;
    @BindView(R.id.iv_free_two_4)
    ImageView ivRunway10;
    @BindView(R.id.iv_free_two_5)
    ImageView ivRunway11;
    @BindView(R.id.iv_free_two_6)
    ImageView ivRunway12;
    @BindView(R.id.iv_free_three_1)
    ImageView ivRunway13;
    @BindView(R.id.iv_free_three_2)
    ImageView ivRunway14;
    @BindView(R.id.iv_free_three_3)
    ImageView ivRunway15;
    @BindView(R.id.iv_free_three_4)
    ImageView ivRunway16;
    @BindView(R.id.iv_free_three_5)
    ImageView ivRunway17;
    @BindView(R.id.iv_free_three_6)
    ImageView ivRunway18;
    @BindView(R.id.iv_free_four_1)
    ImageView ivRunway19;
    @BindView(R.id.iv_free_four_2)
    ImageView ivRunway20;
    @BindView(R.id.iv_free_four_3)
    ImageView ivRunway21;
    @BindView(R.id.iv_free_four_4)
    ImageView ivRunway22;
    @BindView(R.id.iv_free_four_5)
    ImageView ivRunway23;
    @BindView(R.id.iv_free_four_6)
    ImageView ivRunway24;
    @BindView(R.id.iv_free_five_1)
    ImageView ivRunway25;
    @BindView(R.id.iv_free_five_2)
    ImageView ivRunway26;
    @BindView(R.id.iv_free_five_3)
    ImageView ivRunway27;
    @BindView(R.id.iv_free_five_4)
    ImageView ivRunway28;
    @BindView(R.id.iv_free_five_5)
    ImageView ivRunway29;

    @BindView(R.id.cl_free_money)
    ConstraintLayout clMoney;
    @BindView(R.id.cl_active_info)
    ConstraintLayout clActiveInfo;
    @BindView(R.id.cl_more_active)
    ConstraintLayout clMoreActive;
    @BindView(R.id.tv_show_active_tip1)
    TextView tvShowActiveTip1;
    @BindView(R.id.tv_show_active_tip2)
    TextView tvShowActiveTip2;
    @BindView(R.id.tv_show_active_tip3)
    TextView tvShowActiveTip3;
    @BindView(R.id.tv_show_active_tip4)
    TextView tvShowActiveTip4;

    @BindView(R.id.svga_free_active)
    SVGAImageView svgaFreeActive;
    @BindView(R.id.v_free_bg)
    View vFreeBg;

    /**
     * Marquee lines, built once in initLayout and reused when onResume restarts flipping.
     */
    private List<String> marList = new ArrayList<>();
    /**
     * Track tiles in travel order: index i is the tile the car reaches at position i + 1.
     * initRunway fills the list once, and the runway painters do nothing unless it holds exactly
     * 29 entries.
     */
    private List<ImageView> ivRunways = new ArrayList<>();
    private Random random = new Random();
    /**
     * Pixel height and width of one tile, plus 15% of the width added to the left margin when the
     * left-facing car asset is used; all three stay 0 until initMoveParameter sees a measured
     * tile.
     */
    private int moveBottom = 0;
    private int moveRight = 0;
    private int moveRightAdd = 0;
    // 车的当前位置
    private int carPosition;
    // 吃的活跃度
    private int svgaActive = R.mipmap.ic_free_car_add_active1;

    /**
     * runOne and runScaleBox are package-visible so ActiveStepCallback can clear them while the
     * overlay plays and set them again in onFinished. isCanClick is false from the start of
     * runCarPosition until the overlay finishes or receiveMoney runs, and click handlers ignore
     * taps while it is false.
     */
    boolean runOne = true;
    boolean runScaleBox = true;
    // 能否点击
    boolean isCanClick = true;

    public static FreeCarFragment newInstance() {
        return new FreeCarFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free_car;
    }

    /**
     * The score and activity text views are handed to MyApplication before the update calls, so
     * those updates have views to write to. initRunway must run before initCarStartPosition,
     * because the runway painters skip their work until the tile list is full.
     */
    @Override
    protected void initLayout() {
        MyApplication.setFreeTakeScoreTv(mTvScore);
        MyApplication.updateScore();

        MyApplication.setTvActiveFreeTake(mTvActive);
        MyApplication.setTvActiveCat(mTvActiveCat);
        MyApplication.updateActive();

        // 初始化提示框
        initShowActiveTip();

        // 初始化奔跑跑道
        initRunway();

        initTvShowActiveTipListener();

        // 初始化车的位置
        carPosition = (int) SPUtils.get(CAR_POSITION, 0);
        initCarStartPosition(carPosition);

        // 广告轮播
        for (int i = 0; i <= 10; i++) {
            // The loop adds eleven random lines (i from 0 to 10), with a fixed line inserted after
            // the sixth, then two more fixed lines follow: 14 entries in all. Each x runs from 10
            // to 500 in steps of 10, and the crystal figure is x * 100, so a draw of 4 gives x =
            // 50 and 5000 crystals.
            int x = (random.nextInt(50) + 1) * 10;
            marList.add(String.format("用户%s用%d活跃度，兑换了%d水晶", DesensitizationUtils.getShowName(CommonUtil.genUid()), x, x * 100));
            if (i == 5) {
                marList.add("七天轻松拿10000水晶");
            }
        }
        marList.add(String.format("用户%s用%d活跃度，兑换了%d水晶", DesensitizationUtils.getShowName(CommonUtil.genUid()), 300, 20000));
        marList.add("七天轻松拿10000水晶");
        mMarqueeView.startWithList(marList);
        // A tap on a marquee line opens the exchange page unless a run is in progress.
        mMarqueeView.setOnItemClickListener((position, view) -> {
            if (isCanClick) {
                toLinkPageNormal(ExchangeDetailActivity.class);
            }
        });

        // With ads on, a banner shows except in app-store builds, and the refresh button and prize
        // box pulse. With ads off, the refresh button is hidden, the more-activity box is hidden
        // on the qq channel, and the go button gets its no-ad image.
        if (AdConfig.OPEN_AD) {
            if (!AppStoreHelper.isAppStore(getContext())) {
                // 显示banner
                AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
            }
            mIvRefreshBall.setAnimation(AnimationUtil.scaleBox());
            clMoney.setAnimation(AnimationUtil.scaleBox());
        } else {
            mIvRefreshBall.setVisibility(View.INVISIBLE);
            if (TextUtils.equals("qq", ChannelHelper.getChannel(getContext()))) {
                clMoreActive.setVisibility(View.GONE);
            }
            ivGo.setImageResource(R.mipmap.ic_free_car_bottom_go_no_ad);
        }

        // The prize box image follows the skin flag.
        if (Constant.IS_SKIN) {
            ivFreeMoney.setImageResource(R.mipmap.ic_60_skin_ticket);
        } else {
            ivFreeMoney.setImageResource(R.mipmap.ic_60_phone_ticket);
        }
    }

    /**
     * The three double-reward tips share one text; the fourth, on the prize box, names the ticket
     * from Constant.SIXTY_TICKET_NAME. Html.fromHtml renders the line break and the orange
     * highlight.
     */
    private void initShowActiveTip() {
        tvShowActiveTip1.setText(Html.fromHtml("到达即可领取<br/><font color='#FD8038'>双倍活跃度</font>奖励"));
        tvShowActiveTip2.setText(Html.fromHtml("到达即可领取<br/><font color='#FD8038'>双倍活跃度</font>奖励"));
        tvShowActiveTip3.setText(Html.fromHtml("到达即可领取<br/><font color='#FD8038'>双倍活跃度</font>奖励"));
        tvShowActiveTip4.setText(Html.fromHtml("到达该位置即可<br/>领取<font color='#FD8038'>" + Constant.SIXTY_TICKET_NAME + "</font>"));
    }

    /**
     * 设置提示框
     *
     * @param runWay
     */
    private void setTvShowActiveTipGone(int runWay) {
        // Works as a toggle. The tip numbered runWay turns visible only if it was hidden. Every
        // other tip, and the same tip when it was already shown, is hidden. Passing 0 hides all
        // four, which onViewClicked does before it handles any click.
        if (tvShowActiveTip1.getVisibility() == View.GONE && runWay == 1) {
            tvShowActiveTip1.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip1.setVisibility(View.GONE);
        }
        if (tvShowActiveTip2.getVisibility() == View.GONE && runWay == 2) {
            tvShowActiveTip2.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip2.setVisibility(View.GONE);
        }
        if (tvShowActiveTip3.getVisibility() == View.GONE && runWay == 3) {
            tvShowActiveTip3.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip3.setVisibility(View.GONE);
        }
        if (tvShowActiveTip4.getVisibility() == View.GONE && runWay == 4) {
            tvShowActiveTip4.setVisibility(View.VISIBLE);
        } else {
            tvShowActiveTip4.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on one of the three double-reward markers or on the prize box toggles that item's own
     * tip.
     */
    private void initTvShowActiveTipListener() {
        ivDoubleActive1.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(1);
            }
        });
        ivDoubleActive2.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(2);
            }
        });
        ivDoubleActive3.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(3);
            }
        });
        clMoney.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                setTvShowActiveTipGone(4);
            }
        });
    }


    /**
     * Stops the marquee only while the host activity is still alive; onResume restarts it.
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

    @Override
    public void onResume() {
        super.onResume();
        MarqueeView marqueeView = mMarqueeView;
        // startWithList resets the list and restarts flipping, undoing what onStop did.
        if (marqueeView != null && !marqueeView.isFlipping()) {
            mMarqueeView.startWithList(marList);
        }
        // 初始化车的位置
        if (moveBottom == 0 || moveRight == 0) {
            // Repeats the placement while the tile size is still zero, because any margins
            // computed in initLayout were built from zero-sized steps.
            initCarStartPosition(carPosition);
        }
        // 显示游戏引导
        if (SpGuide.isHomeGuideUsed(getContext())) {
            // 免费抽嗨点击引导
            if (!SpGuide.isGuideFree()) {
                // This is the same cover event with 0 that runCarPosition posts when it locks
                // clicks; dismissing the guide then starts a run.
                EventBusHelper.post(new MainTabCoverEvent(0));
                showGuideFree();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Handles every bound click. FastClickUtil drops repeated taps per view id, taps are ignored
     * while a run is in progress, and any open tip is hidden first.
     */
    @OnClick({2131364587, 2131362931, 2131363780, 2131364760, 2131364433, 2131362930, 2131362915, 2131362914,
            2131362913, 2131362912, 2131362916, 2131362917, 2131362918, 2131362418})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!isCanClick) {
            return;
        }
        setTvShowActiveTipGone(0);
        switch (view.getId()) {
            case R.id.ll_refresh_ball: // 刷新进度
                // Refresh needs login, then a confirmation dialog, then a reward ad. Only the ad's
                // reward callback resets the car to 0, saves it and redraws the board.
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                DialogUtil.showCarRunNoticeDialog(getActivity().getSupportFragmentManager(), "刷新后会重置当前进度哦", "刷新", new CarRunNoticeDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                carPosition = 0;
                                SPUtils.put(CAR_POSITION, carPosition);
                                initCarStartPosition(carPosition);
                                StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                            }
                        });
                    }
                });
                break;
            case R.id.iv_free_go: // 开始奔跑
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }
                // With ads on, each run costs a reward ad. With ads off, it spends one try from
                // SpCar and stops with a toast when none are left.
                if (AdConfig.OPEN_AD) {
                    AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            // 车的位置递增
                            carPosition++;
                            // This is the advance rule shared by every run path. At 30 the board
                            // is redrawn at 0 and the car continues at 1. For example, from tile
                            // 29 a tap gives 30, the tiles reset, carPosition becomes 1, and the
                            // car slides from the start onto the first tile.
                            if (carPosition >= 30) {
                                initCarStartPosition(0);
                                carPosition = 1;
                            }
                            SPUtils.put(CAR_POSITION, carPosition);
                            runCarPosition(carPosition);
                            StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                        }
                    });
                } else {
                    if (SpCar.getCarTimes() < 1) {
                        ToastUtil.show("今天次数用完了哦，明天再来吧~");
                        return;
                    }

                    // Same advance rule as the ad path, with no ad shown.
                    SpCar.reduceTimes();
                    // 车的位置递增
                    carPosition++;
                    if (carPosition >= 30) {
                        initCarStartPosition(0);
                        carPosition = 1;
                    }
                    SPUtils.put(CAR_POSITION, carPosition);
                    runCarPosition(carPosition);
                }

                break;
            case R.id.iv_free_go_choujiang: // 去抽奖
                toLinkPageNormal(LuckyWheelActivity.class);
                break;
            case R.id.ll_current_active:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                    return;
                }

                break;
            // Tapping the car or any direction arrow moves it only when ads are on, through a
            // dialog and then a reward ad. With ads off, these taps only hide the tips.
            case R.id.iv_free_car_left:
            case R.id.iv_free_car_down:
            case R.id.iv_free_car_right:
            case R.id.iv_free_car_to: // 车头
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showCarRunNoticeDialog(getActivity().getSupportFragmentManager(), "", "", new CarRunNoticeDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward() {
                                    // 车的位置递增
                                    carPosition++;
                                    if (carPosition >= 30) {
                                        initCarStartPosition(0);
                                        carPosition = 1;
                                    }
                                    SPUtils.put(CAR_POSITION, carPosition);
                                    runCarPosition(carPosition);
                                    StatisticsHelper.onEvent(getContext(), "reward_ad_car");
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.tv_score_exchange_active: // 水晶兑换活跃度
                scoreToActive();
                break;
            case R.id.tv_active_exchange_score: // 活跃度兑换水晶
                activeToScore();
                break;
            // Logs the strategy event, then opens the strategy page.
            case R.id.tv_get_strategy:
                StatisticsHelper.onEvent(getContext(), "get_strategy");
                startActivity(new Intent(getContext(), ActiveStrategyActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 初始化车的起始位置
     *
     * @param currentPosition
     */
    private void initCarStartPosition(int currentPosition) {
        // 初始默认参数
        initMoveParameter();
        // 初始化跑道颜色
        initRunwayFinish(currentPosition);
        // 设置车的开始的初始位置
        SVGAParser parser = new SVGAParser(getContext());
        // The SVGA parse completes asynchronously, so the idle car starts animating later. The
        // margins below take effect at once.
        parser.decodeFromAssets(getCarName(currentPosition), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                ivCarTo.setVideoItem(svgaVideoEntity);
                ivCarTo.setVisibility(View.VISIBLE);
                ivCarTo.setLoops(0);
                ivCarTo.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, list -> {
        });
        // Places the car by margins relative to ivCar. The left-facing asset gets moveRightAdd
        // extra; a 100 px tile gives (int) (100 * 0.15) = 15 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCarTo.getLayoutParams();
        if (getCarName(currentPosition).equals("free_car_carone_left.svga")) {
            layoutParams.setMargins(getCarLeftMargin(currentPosition) + moveRightAdd, getCarTopMargin(currentPosition), layoutParams.rightMargin, layoutParams.bottomMargin);
        } else {
            layoutParams.setMargins(getCarLeftMargin(currentPosition), getCarTopMargin(currentPosition), layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        ivCarTo.setLayoutParams(layoutParams);

        // 方向标
        setArrowGone();
        // setArrowGone first hides all arrows, because setArrowDirection only turns one on.
        setArrowDirection(currentPosition);
    }

    /**
     * @param currentPosition 当前奔跑到的位置
     */
    private void runCarPosition(int currentPosition) {
        // 关闭点击
        isCanClick = false;
        // The cover is reposted with 2 by ActiveStepCallback.onFinished or by receiveMoney, the
        // two ways a run ends.
        EventBusHelper.post(new MainTabCoverEvent(0));
        // 车的启动音乐
        MediaPlayerUtil.playMusic(getContext(), R.raw.car_run);

        // 车移动初始化参数设置
        initMoveParameter();

        float translateX = 0;
        float translateY = 0;
        // The slide distance is the margin difference between this tile and the previous one. From
        // 5 to 6 both left offsets are 4 tiles and the top goes from 1 to 2 tiles, so the car
        // moves straight down by moveBottom. For position 0 both stay 0.
        if (currentPosition > 0) {
            translateX = getCarLeftMargin(currentPosition) - getCarLeftMargin(currentPosition - 1);
            translateY = getCarTopMargin(currentPosition) - getCarTopMargin(currentPosition - 1);
        }

        // 方向标
        setArrowGone();

        // While sliding, the moving car asset is shown; the idle asset replaces it after the
        // slide.
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets(getRunCarName(currentPosition), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                ivCarTo.setVideoItem(svgaVideoEntity);
                ivCarTo.setVisibility(View.VISIBLE);
                ivCarTo.setLoops(0);
                ivCarTo.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, list -> {
        });
        // TranslateAnimation moves only the drawing, not the layout. So the end listener clears it
        // and writes the new margins; without that step the car would snap back to the old tile.
        TranslateAnimation animation = new TranslateAnimation(0, translateX, 0, translateY);
        animation.setDuration(1000);
        ivCarTo.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCarTo.clearAnimation();
                SVGAParser parser = new SVGAParser(getContext());
                // The moving asset stays on screen until this parse of the idle asset for the new
                // tile completes.
                parser.decodeFromAssets(getCarName(currentPosition), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        ivCarTo.setVideoItem(svgaVideoEntity);
                        ivCarTo.setVisibility(View.VISIBLE);
                        ivCarTo.setLoops(0);
                        ivCarTo.startAnimation();
                        if (mediaPlayerCar != null) {
                            mediaPlayerCar.release();
                            mediaPlayerCar = null;
                        }
                    }

                    @Override
                    public void onError() {
                    }
                }, list -> {
                });
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivCarTo.getLayoutParams();
                if (getCarName(currentPosition).equals("free_car_carone_left.svga")) {
                    layoutParams.setMargins(getCarLeftMargin(currentPosition) + moveRightAdd, getCarTopMargin(currentPosition), layoutParams.rightMargin, layoutParams.bottomMargin);
                } else {
                    layoutParams.setMargins(getCarLeftMargin(currentPosition), getCarTopMargin(currentPosition), layoutParams.rightMargin, layoutParams.bottomMargin);
                }
                ivCarTo.setLayoutParams(layoutParams);

                // 方向标
                setArrowDirection(currentPosition);

                // Paints only the tile just reached, and greys a double-reward marker when that
                // tile is 10, 16 or 22.
                initRunwayFinishStep(currentPosition);

                // Tile 29 goes straight to the prize page, which also unlocks clicks. Every other
                // tile plays the activity overlay, and its callback unlocks clicks when it ends.
                if (currentPosition == 29) {
                    receiveMoney();
                } else {
                    addActive(currentPosition);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 初始化跑道
     */
    private void initRunway() {
        // The isEmpty guard keeps repeated calls from adding the 29 tiles twice.
        if (ivRunways.isEmpty()) {
            ivRunways.add(ivRunway1);
            ivRunways.add(ivRunway2);
            ivRunways.add(ivRunway3);
            ivRunways.add(ivRunway4);
            ivRunways.add(ivRunway5);
            ivRunways.add(ivRunway6);
            ivRunways.add(ivRunway7);
            ivRunways.add(ivRunway8);
            ivRunways.add(ivRunway9);
            ivRunways.add(ivRunway10);
            ivRunways.add(ivRunway11);
            ivRunways.add(ivRunway12);
            ivRunways.add(ivRunway13);
            ivRunways.add(ivRunway14);
            ivRunways.add(ivRunway15);
            ivRunways.add(ivRunway16);
            ivRunways.add(ivRunway17);
            ivRunways.add(ivRunway18);
            ivRunways.add(ivRunway19);
            ivRunways.add(ivRunway20);
            ivRunways.add(ivRunway21);
            ivRunways.add(ivRunway22);
            ivRunways.add(ivRunway23);
            ivRunways.add(ivRunway24);
            ivRunways.add(ivRunway25);
            ivRunways.add(ivRunway26);
            ivRunways.add(ivRunway27);
            ivRunways.add(ivRunway28);
            ivRunways.add(ivRunway29);
        }
    }

    /**
     * 初始化移动参数
     */
    private void initMoveParameter() {
        // 车移动初始化参数设置
        if (moveBottom == 0 || moveRight == 0) {
            // Before layout the tile reports size 0, so each call retries until a measured size
            // appears, and the values are then kept. For example, a 120 x 90 px tile gives
            // moveRight 120, moveBottom 90 and moveRightAdd 18.
            moveBottom = Math.round(ivRunway1.getHeight()) * 1;
            moveRight = Math.round(ivRunway1.getWidth());
            // 给一点偏移量
            moveRightAdd = (int) (Math.round(ivRunway1.getWidth()) * 0.15);
        }
    }

    /**
     * dp 转为 px
     *
     * @param dp      待转换的值
     * @param context 上下文
     */
    public float convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi / 160, the baseline density on Android, so 10 dp at 320 dpi gives
        // 20 px.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * px 转为 dp
     *
     * @param px      待转换的值
     * @param context 上下文
     */
    public float convertPixelsToDp(float px, Context context) {
        // Inverse of convertDpToPixel: 20 px at 320 dpi gives 10 dp.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * 增加活跃的动画
     */
    public void addActive(int currentPosition) {
        // Runs on a new thread because Glide's submit().get() blocks until the bitmap is ready;
        // the SVGA work is posted back to the UI thread. getActive is called here only for its
        // side effect of picking svgaActive for this tile.
        new Thread(() -> {
            try {
                // 解析活跃度吃的位置
                getActive(currentPosition);

                // The chosen drawable is loaded as a 100 x 100 bitmap.
                RequestOptions requestOptions = new RequestOptions()
                        .override(100, 100)
                        .fitCenter();
                Bitmap bitmap = Glide.with(getContext())
                        .asBitmap()
                        .load(svgaActive)
                        .apply(requestOptions)
                        .submit()
                        .get();

                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getContext());
                    parser.decodeFromAssets("free_active.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            // 把加的活跃度图片放进动画里
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            // The bitmap replaces the image keyed img_active inside the asset. The
                            // overlay then plays once, and ActiveStepCallback handles its frames
                            // and its end.
                            dynamicEntity.setDynamicImage(bitmap, "img_active");
                            svgaFreeActive.setImageDrawable(new SVGADrawable(svgaVideoEntity, dynamicEntity));
                            svgaFreeActive.setVisibility(View.VISIBLE);
                            vFreeBg.setVisibility(View.VISIBLE);
                            svgaFreeActive.setLoops(1);
                            svgaFreeActive.setCallback(new ActiveStepCallback(FreeCarFragment.this, currentPosition));
                            svgaFreeActive.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    }, list -> {
                    });
                });
            } catch (Exception e) {
                // 图片加载失败时不播放动画
            }
        }).start();
    }

    /**
     * Returns the activity award for a tile and sets svgaActive to the matching image. Tiles 10,
     * 16 and 22 pay double their band: 6, 10 and 14. Other bands pay 1 up to 6, 3 up to 12, 5 up
     * to 18, 7 up to 24 and 9 up to 28, and 29 or above pays 0. So 16 gives 10, while 15 gives 5.
     */
    final int getActive(int currentPosition) {
        // 解析活跃度吃的位置
        int active;

        int position = currentPosition;
        if (position == 10 || position == 16 || position == 22) {
            if (position == 10) {
                active = 6;
                svgaActive = R.mipmap.ic_free_car_add_active6;
            } else if (position == 16) {
                active = 10;
                svgaActive = R.mipmap.ic_free_car_add_active10;
            } else {
                active = 14;
                svgaActive = R.mipmap.ic_free_car_add_active14;
            }
        } else {
            if (position <= 6) {
                active = 1;
                svgaActive = R.mipmap.ic_free_car_add_active1;
            } else if (position <= 12) {
                active = 3;
                svgaActive = R.mipmap.ic_free_car_add_active3;
            } else if (position <= 18) {
                active = 5;
                svgaActive = R.mipmap.ic_free_car_add_active5;
            } else if (position <= 24) {
                active = 7;
                svgaActive = R.mipmap.ic_free_car_add_active7;
            } else if (position <= 28) {
                active = 9;
                svgaActive = R.mipmap.ic_free_car_add_active9;
            } else {
                active = 0;
                svgaActive = R.mipmap.ic_free_car_add_active1;
            }
        }
        return active;
    }

    /**
     * Highlights the go button under a dark mask. When the guide is dismissed, including through
     * the component's confirm button, it is marked used and the car makes one advance with no ad
     * and no try spent.
     */
    private void showGuideFree() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(ivGo)
                .setFullingColorId(R.color.black)
                .setAlpha(210)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                SpGuide.setGuideFree(true);
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                // 车的位置递增
                carPosition++;
                if (carPosition >= 30) {
                    initCarStartPosition(0);
                    carPosition = 1;
                }
                SPUtils.put(CAR_POSITION, carPosition);
                runCarPosition(carPosition);
            }
        });
        GuideFreeComponent component = new GuideFreeComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        component.setListener(new GuideFreeComponent.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    /**
     * Shows the arrow for the next step, and none on the last tile 29. Right on 1-4, 13-16 and
     * 25-28; left on 7-10 and 19-22; down elsewhere (0, 5-6, 11-12, 17-18, 23-24). For example,
     * from 6 the next tile 7 is one row lower, so the arrow points down.
     */
    private void setArrowDirection(int position) {
        if (position == 29) {
            setArrowGone();
        } else {
            if ((position >= 1 && position < 5) || (position >= 13 && position < 17) || (position >= 25)) {
                // 向右走
                if (ivCarRight.getVisibility() != View.VISIBLE) {
                    ivCarRight.setVisibility(View.VISIBLE);
                }
            } else if ((position >= 7 && position < 11) || (position >= 19 && position < 23)) {
                // 向左走
                if (ivCarLeft.getVisibility() != View.VISIBLE) {
                    ivCarLeft.setVisibility(View.VISIBLE);
                }
            } else {
                // 向下走
                if (ivCarDown.getVisibility() != View.VISIBLE) {
                    ivCarDown.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The visibility checks skip setVisibility when an arrow is already gone.
     */
    private void setArrowGone() {
        if (ivCarRight.getVisibility() != View.GONE) {
            ivCarRight.setVisibility(View.GONE);
        }
        if (ivCarLeft.getVisibility() != View.GONE) {
            ivCarLeft.setVisibility(View.GONE);
        }
        if (ivCarDown.getVisibility() != View.GONE) {
            ivCarDown.setVisibility(View.GONE);
        }
    }

    // 获取车左边的长度
    private int getCarLeftMargin(int currentPosition) {
        // Column offset, in tile widths, from ivCar's left margin across columns 0 to 4. The odd
        // rows run right over 1-5, left over 7-11, and so on. For example, position 9 is column 2,
        // so leftMargin + 2 * moveRight. Positions 0, 1, 11-13, 23-25 and any unlisted value stay
        // in column 0.
        int leftMargin = ((ConstraintLayout.LayoutParams) ivCar.getLayoutParams()).leftMargin;
        switch (currentPosition) {
            case 2:
            case 10:
            case 14:
            case 22:
            case 26:
                leftMargin = leftMargin + moveRight * 1;
                break;
            case 3:
            case 9:
            case 15:
            case 21:
            case 27:
                leftMargin = leftMargin + moveRight * 2;
                break;
            case 4:
            case 8:
            case 16:
            case 20:
            case 28:
                leftMargin = leftMargin + moveRight * 3;
                break;
            case 5:
            case 6:
            case 7:
            case 17:
            case 18:
            case 19:
            case 29:
                leftMargin = leftMargin + moveRight * 4;
                break;
            default:
                break;
        }
        return leftMargin;
    }

    // 获取车top 的长度
    private int getCarTopMargin(int currentPosition) {
        // Row offset, in tile heights: the full rows sit at odd rows 1, 3, 5, 7 and 9, joined by
        // single tiles 6, 12, 18 and 24 on the even rows between them. Position 0 and unlisted
        // values stay at row 0; for example, position 12 is row 4.
        int topMargin = ((ConstraintLayout.LayoutParams) ivCar.getLayoutParams()).topMargin;
        switch (currentPosition) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                topMargin = topMargin + moveBottom * 1;
                break;
            case 6:
                topMargin = topMargin + moveBottom * 2;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                topMargin = topMargin + moveBottom * 3;
                break;
            case 12:
                topMargin = topMargin + moveBottom * 4;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                topMargin = topMargin + moveBottom * 5;
                break;
            case 18:
                topMargin = topMargin + moveBottom * 6;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                topMargin = topMargin + moveBottom * 7;
                break;
            case 24:
                topMargin = topMargin + moveBottom * 8;
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                topMargin = topMargin + moveBottom * 9;
                break;
            default:
                break;
        }
        return topMargin;
    }

    /**
     * Sets the three double-reward markers for a board drawn at a given position. Each marker is
     * greyed, with its pulse stopped, once the position has reached its tile: the first at 10, the
     * second at 16, the third at 22. Otherwise it shows the live image and pulses, and a pulse is
     * attached only when none is already set.
     */
    private void initDoubleActive(int currentPosition) {
        if (currentPosition >= 22) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive1.clearAnimation();
            ivDoubleActive2.clearAnimation();
            ivDoubleActive3.clearAnimation();
        } else if (currentPosition >= 16) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_car_double_active);
            ivDoubleActive1.clearAnimation();
            ivDoubleActive2.clearAnimation();
            if (ivDoubleActive3.getAnimation() == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        } else if (currentPosition >= 10) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_car_double_active);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_car_double_active);
            ivDoubleActive1.clearAnimation();
            if (ivDoubleActive2.getAnimation() == null) {
                ivDoubleActive2.setAnimation(AnimationUtil.scaleBox());
            }
            if (ivDoubleActive3.getAnimation() == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        } else {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_car_double_active);
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_car_double_active);
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_car_double_active);
            if (ivDoubleActive1.getAnimation() == null) {
                ivDoubleActive1.setAnimation(AnimationUtil.scaleBox());
            }
            if (ivDoubleActive2.getAnimation() == null) {
                ivDoubleActive2.setAnimation(AnimationUtil.scaleBox());
            }
            if (ivDoubleActive3.getAnimation() == null) {
                ivDoubleActive3.setAnimation(AnimationUtil.scaleBox());
            }
        }
    }

    /**
     * Step-by-step form used after one move: only the marker for the tile just reached is greyed,
     * so 10 greys the first, 16 the second and 22 the third.
     */
    private void initDoubleActiveStep(int currentPosition) {
        if (currentPosition == 22) {
            ivDoubleActive3.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive3.clearAnimation();
        } else if (currentPosition == 16) {
            ivDoubleActive2.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive2.clearAnimation();
        } else if (currentPosition == 10) {
            ivDoubleActive1.setBackgroundResource(R.mipmap.ic_free_car_double_active_gray);
            ivDoubleActive1.clearAnimation();
        }
    }

    // 已经走完的跑道改为特定颜色
    private void initRunwayFinish(int currentPosition) {
        // 重置双活跃度颜色
        initDoubleActive(currentPosition);
        // For a position above 0, tiles 0 to position - 1 get the finished background and an icon
        // for their band of six. For example, position 8 paints indices 0-5 with the 1 icon and
        // indices 6-7 with the 3 icon.
        if (currentPosition > 0 && ivRunways.size() == 29) {
            for (int i = 0; i < currentPosition; i++) {
                ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_car_road_finish_bg);
                if (i <= 5) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_car_show_active1);
                } else if (i <= 11) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_car_show_active3);
                } else if (i <= 17) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_car_show_active5);
                } else if (i <= 23) {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_car_show_active7);
                } else {
                    ivRunways.get(i).setImageResource(R.mipmap.ic_free_car_show_active9);
                }
            }
        } else if (currentPosition == 0 && ivRunways.size() == 29) {
            // A reset clears every reward icon to transparent and restores the road background by
            // band: indices 0-5 road1, 6-11 road3, 12-17 road5, 18-23 road7, 24-28 road9.
            for (int i = 0; i < 29; i++) {
                ivRunways.get(i).setImageResource(R.color.transparent);
                if (i <= 5) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_car_road1);
                } else if (i <= 11) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_car_road3);
                } else if (i <= 17) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_car_road5);
                } else if (i <= 23) {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_car_road7);
                } else {
                    ivRunways.get(i).setBackgroundResource(R.mipmap.ic_free_car_road9);
                }
            }
        }
    }

    // 已经走完的跑道改为特定颜色
    private void initRunwayFinishStep(int currentPosition) {
        // 重置双活跃度颜色
        initDoubleActiveStep(currentPosition);
        // Paints only index currentPosition - 1, the tile just reached, using the same bands as
        // initRunwayFinish; reaching 12 paints index 11 with the 3 icon.
        if (currentPosition > 0 && ivRunways.size() == 29) {
            ivRunways.get(currentPosition - 1).setBackgroundResource(R.mipmap.ic_free_car_road_finish_bg);
            if (currentPosition - 1 <= 5) {
                ivRunways.get(currentPosition - 1).setImageResource(R.mipmap.ic_free_car_show_active1);
            } else if (currentPosition - 1 <= 11) {
                ivRunways.get(currentPosition - 1).setImageResource(R.mipmap.ic_free_car_show_active3);
            } else if (currentPosition - 1 <= 17) {
                ivRunways.get(currentPosition - 1).setImageResource(R.mipmap.ic_free_car_show_active5);
            } else if (currentPosition - 1 <= 23) {
                ivRunways.get(currentPosition - 1).setImageResource(R.mipmap.ic_free_car_show_active7);
            } else {
                ivRunways.get(currentPosition - 1).setImageResource(R.mipmap.ic_free_car_show_active9);
            }
        }
    }

    /**
     * Picks the right-facing idle asset for 0-5, 12-17 and 24 upward, and the left-facing one for
     * 6-11 and 18-23. The margin code compares against the left asset's name to decide when to add
     * moveRightAdd.
     */
    private String getCarName(int currentPosition) {
        if (currentPosition <= 5 || (12 <= currentPosition && currentPosition <= 17) || currentPosition >= 24) {
            return "free_car_carone.svga";
        } else {
            return "free_car_carone_left.svga";
        }
    }

    /**
     * Moving counterpart with the same ranges, shown only during the slide.
     */
    private String getRunCarName(int currentPosition) {
        if (currentPosition <= 5 || (12 <= currentPosition && currentPosition <= 17) || currentPosition >= 24) {
            return "free_car_cartwo.svga";
        } else {
            return "free_car_cartwo_left.svga";
        }
    }

    /**
     * Opens login; its callback posts a logged-in status event.
     */
    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 收取奖励
     */
    private void receiveMoney() {
        // Ends a run at tile 29. Clicks and the cover are unlocked here because that tile plays no
        // activity overlay, then the exchange info page opens with argument 1.
        isCanClick = true;
        EventBusHelper.post(new MainTabCoverEvent(2));
        FragmentExchangeInfoActivity.launch(getActivity(), 1);
    }


    /**
     * 水晶兑换活跃度
     */
    private void scoreToActive() {
        // The crystal cost for 10 activity rises with the activity already held: under 70 costs
        // 1000, under 120 costs 1500, under 170 costs 2000, under 220 costs 2500, otherwise 3000.
        // For example, 100 activity costs 1500.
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
        // With too few crystals, only a notice appears, and its callback does nothing.
        if (ScoreManager.getInstance().getScore() < exchangeScore) {
            DialogUtil.showFreeDialog(getContext(), String.format("水晶达到%d后才可兑换成活跃", exchangeScore), "知道了", false, new CallBack() {
                @Override
                public void call(Object data) {
                }
            });
        } else {
            // 兑换10活跃
            int finalExchangeScore = exchangeScore;
            DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d水晶兑换10活跃吗", exchangeScore), "确认兑换", false, new CallBack() {
                @Override
                public void call(Object data) {
                    // The score is checked again on confirm, since it may change while the dialog
                    // is open. Activity is added only after consumeScore calls back, and the
                    // result dialog appears only after that.
                    if (ScoreManager.getInstance().getScore() < finalExchangeScore) {
                        ToastUtil.show(String.format("水晶达到%d后才可兑换成活跃度", finalExchangeScore));
                    } else {
                        new ScoreModel().consumeScore(getActivity(), "1", String.valueOf(finalExchangeScore), bean ->
                                ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                                        ActiveModel.TYPE_ACTIVE_SCORE_EXCHANGE, 10, true, bean1 ->
                                                DialogUtil.showActiveLoopDialog(requireActivity(), getChildFragmentManager(), 10)));
                    }
                }
            });

        }
    }

    /**
     * 活跃度兑换水晶
     */
    private void activeToScore() {
        // The activity cost for 1000 crystals rises with the crystals held: under 7000 costs 10,
        // under 8500 costs 15, under 9500 costs 30, otherwise 50. For example, 8000 crystals costs
        // 15 activity.
        int exchangeActive;
        if (ScoreManager.getInstance().getScore() < 7000) {
            exchangeActive = 10;
        } else if (ScoreManager.getInstance().getScore() < 8500) {
            exchangeActive = 15;
        } else if (ScoreManager.getInstance().getScore() < 9500) {
            exchangeActive = 30;
        } else {
            exchangeActive = 50;
        }
        // With too little activity, only a notice appears, and its callback does nothing.
        if (SpActive.getActive() < exchangeActive) {
            DialogUtil.showFreeDialog(getContext(), String.format("活跃度达到%d后才可兑换成水晶", exchangeActive), "知道了", false, new CallBack() {
                @Override
                public void call(Object data) {
                }
            });
        } else {
            // 兑换1000水晶
            int finalExchangeActive = exchangeActive;
            DialogUtil.showFreeDialog(getContext(), String.format("确定使用%d活跃度兑换1000水晶吗", exchangeActive), "确认兑换", false, new CallBack() {
                @Override
                public void call(Object data) {
                    // Activity is checked again on confirm. The activity call runs first, and the
                    // 1000 crystals are added in its callback. The dialog then shows
                    // bean1.getRewardScore(), and the activity display is refreshed.
                    if (SpActive.getActive() < finalExchangeActive) {
                        ToastUtil.show(String.format("活跃度达到%d后才可兑换成水晶", finalExchangeActive));
                    } else {
                        ActiveModel.getInstance().addActiveCheckLogin(getActivity(),
                                ActiveModel.TYPE_SCORE_ACTIVE_EXCHANGE, finalExchangeActive, false, bean -> {
                                    new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "1000", ScoreModel.TYPE_SCORE_ACTIVE_EXCHANGE, bean1 -> {
                                        DialogUtil.showLoopDialog(getActivity(), getChildFragmentManager(), bean1.getRewardScore(), false);
                                        // 更新活跃
                                        MyApplication.updateActive();
                                    });
                                });
                    }
                }
            });

        }
    }

}
