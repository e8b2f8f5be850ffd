/*
 * Builds the profile screen: user name, avatar, score and activity counters, a set of daily-task
 * rows, a banner of feature pages and a grid of entry points. initLayout registers for events,
 * hands the score and activity views to MyApplication, and shows or hides the ad-driven rows
 * according to AdConfig.OPEN_AD. onResume refreshes the header, the task buttons and the exchange
 * red point. Clicks go through onViewClicked, and most of them are gated by SpUser.checkLogin()
 * with a login screen as the fallback. Rewards go through ScoreModel.addScore or ActiveModel and
 * end in a result dialog. The daily share count is stored under a date-suffixed SPUtils key that
 * the click handler, the share callback and initTask all read.
 */
package com.pritania.fragment;

import android.Manifest;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.adapter.MineBannerAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.cache.wish_list.SpWishList;
import com.pritania.common.ScoreManager;
import com.pritania.config.APP;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.user.UserInfoActivity;
import com.pritania.core.wish_list.EditWishActivity;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CustomerServerHelper;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.SignHelper;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private static final String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * The fields bound to tv_get_active and tv_turntable_state are the caption and action button
     * of the three-spins task row that initTask and doDrawLuckyWheelThreeTimes update.
     */
    @BindView(R.id.rl_get_active)
    RelativeLayout mRlGetActive;
    @BindView(R.id.tv_get_active)
    TextView tvSignTimesTitle;
    @BindView(R.id.tv_turntable_state)
    TextView tvSignTimesGoto;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_active)
    TextView mTvActive;
    @BindView(R.id.iv_binding_account)
    ImageView ivBindingAccount;
    @BindView(R.id.tv_binding_tip)
    TextView tvBindingTip;
    @BindView(R.id.rl_wish_list)
    RelativeLayout mRlWishList;
    @BindView(R.id.tv_wish_list_desc)
    TextView tvWatchVideoDesc;
    @BindView(R.id.tv_daily_share_desc)
    TextView tvDailyShareDesc;
    @BindView(R.id.fl_banner)
    FrameLayout mFlBanner;
    @BindView(R.id.rl_share_app)
    RelativeLayout mRlShareApp;
    @BindView(R.id.tv_daily_hare_state)
    TextView tvShareState;
    @BindView(R.id.tv_daily_wish_list)
    TextView tvDailyWishList;
    @BindView(R.id.tv_turntable_desc)
    TextView tvTurntableDesc;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    /**
     * Visible only when hasTowerCount's callback reports 1.
     */
    @BindView(R.id.fm_exchange_list_red_point)
    View exchangeListRedPoint;

    @BindView(R.id.banner)
    Banner mBanner;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);

        // Each counter view is handed to MyApplication first and then refreshed through it, once
        // for the score and once for the activity value.
        MyApplication.setMineScoreTv(mTvScore);
        MyApplication.updateScore();

        MyApplication.setTvActiveMine(mTvActive);
        MyApplication.updateActive();

        // The HTML markup only colours the number inside each task description.
        tvWatchVideoDesc.setText(Html.fromHtml("每次最高奖励<font color=\"#9387FF\">1000</font>水晶"));
        tvDailyShareDesc.setText(Html.fromHtml("每次最高<font color=\"#9387FF\">1000</font>水晶"));

        tvTurntableDesc.setText(Html.fromHtml("最高可以获得<font color=\"#9387FF\">50</font>活跃度"));

        // With ads on, the video-based wish row, the banner and the three-spins row are shown and
        // the banner is built. With ads off, all three are hidden, the share row is also hidden
        // unless Constant.OPEN_SHARE is set, and one app configuration puts a money icon beside
        // the score.
        if (AdConfig.OPEN_AD) {
            mRlWishList.setVisibility(View.VISIBLE);
            mFlBanner.setVisibility(View.VISIBLE);
            mRlGetActive.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            mRlWishList.setVisibility(View.GONE);
            mFlBanner.setVisibility(View.GONE);
            mRlGetActive.setVisibility(View.GONE);
            if (!Constant.OPEN_SHARE) {
                mRlShareApp.setVisibility(View.GONE);
            }
            if (ConfigManager.app == APP.SpendMoneyBecomeRichestMan269) {
                ViewUtils.setDrawLeft(getContext(), R.mipmap.ic_money, mTvScore);
            }
        }

        // Skin builds hide the address entry in either ad mode.
        if (Constant.IS_SKIN) {
            llAddress.setVisibility(View.GONE);
        }
    }


    /**
     * The order of these images must match the positions in the click switch below. Adding,
     * removing or reordering an image without editing the switch opens the wrong page.
     */
    private void initBanner() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.shijie_jika_banner);
        list.add(R.mipmap.shijie_luck_wheel_banner);
        list.add(R.mipmap.shijie_one_line_banner);
        list.add(R.mipmap.shijie_daka_banner);
        list.add(R.mipmap.shijie_dati_banner);
        list.add(R.mipmap.shijie_zero_draw_banner);


        // The whole builder chain is wrapped, so any exception during setup is only printed and
        // the banner is left unconfigured.
        try {
            mBanner.setAdapter(new MineBannerAdapter(list))
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new CircleIndicator(requireActivity()))
                    .setOnBannerListener((data, position) -> {
                        // A logged-out tap opens login instead of a page. Position 5 uses
                        // RafflePoolActivity.launch, the others use the generic toLinkPageNormal,
                        // and positions past 5 do nothing.
                        if (SpUser.checkLogin()) {
                            switch (position) {
                                case 0:
                                    toLinkPageNormal(CardCollectActivity.class);
                                    break;
                                case 1:
                                    toLinkPageNormal(LuckyWheelActivity.class);
                                    break;
                                case 2:
                                    toLinkPageNormal(OneLineActivity.class);
                                    break;
                                case 3:
                                    toLinkPageNormal(ClockInActivity.class);
                                    break;
                                case 4:
                                    toLinkPageNormal(AnswerActivity.class);
                                    break;
                                case 5:
                                    RafflePoolActivity.launch(requireActivity());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            showLoginDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shares the app through UmSharePlug. Only a successful onResult counts the share and requests
     * a reward; the error and cancel callbacks just defer to the base listener.
     */
    private void shareApp() {
        UmSharePlug.getInstance().share(getActivity(), new UmShareListener(getActivity()) {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The key is "share_count_app" plus today's yyyyMMdd date, so the count restarts
                // each calendar day, starting at 0L. Worked example: the fifth share reads 4,
                // passes and stores 5; a sixth result reads 5 and only gets the already-claimed
                // dialog.
                long currentCount = (long) SPUtils.get(MineFragment.this.getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), 0L);
                if (currentCount > 4) {
                    DialogUtil.showFreeDialog(MineFragment.this.getContext(), "任务奖励已领取，明天再来哦~",
                            "知道了", false, null);
                    return;
                }
                SPUtils.put(MineFragment.this.getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), currentCount + 1);

                // nextInt(20) + 1 yields 1 to 20 crystals, requested as TYPE_SCORE_11. Both
                // dialogs show bean.getRewardScore(), the amount the model returns, rather than
                // randomScore itself.
                Random random = new Random();
                int randomScore = random.nextInt(20) + 1;
                new ScoreModel().addScore(MineFragment.this.getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(randomScore), ScoreModel.TYPE_SCORE_11, bean -> {
                    // With ads on, the loop dialog shows the reward; otherwise a plain dialog with
                    // a no-op callback does, guarded so a failure to show it is only printed.
                    if (AdConfig.OPEN_AD) {
                        DialogUtil.showLoopDialog(MineFragment.this.getActivity(), MineFragment.this.getFragmentManager(), bean.getRewardScore(), false);
                    } else {
                        try {
                            DialogUtil.showFreeDialog(MineFragment.this.getContext(), "分享成功 获得水晶" + bean.getRewardScore(),
                                    "知道了", false, new CallBack() {
                                        @Override
                                        public void call(Object obj) {

                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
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
     * Plays a rewarded video and, on reward, adds exactly 1 activity point through
     * addActiveCheckLogin. The dialog's continue button calls getActive again, so the user can
     * chain one ad per point with no limit in this method.
     */
    private void getActive() {
        AdManage.getInstance().showRewardVideoAd(requireActivity(), new RewardVideoAdCallBackImpls() {

            @Override
            public void onReward() {
                ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, null);
                DialogUtil.showFreeDialog(getContext(), "活跃度+1",
                        "继续看广告获取活跃度", true, new CallBack() {
                            @Override
                            public void call(Object obj) {
                                getActive();
                            }
                        });
            }
        });
    }


    @OnClick({R.id.ll_get_score, R.id.iv_feedback, R.id.iv_setting, R.id.iv_head, R.id.ll_my_bag, R.id.iv_service, R.id.ll_address,
            R.id.fm_dry_sheet, R.id.ll_mine_exchange_record, R.id.tv_name, R.id.ll_get_active, R.id.tv_sign_in, R.id.rl_wish_list, R.id.fm_cd_key, R.id.rl_get_active, R.id.rl_share_app})
    public void onViewClicked(View view) {
        // Repeated fast taps on the same view id are dropped before any branch runs.
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.fm_cd_key:
                if (SpUser.checkLogin()) {
                    DialogUtil.showScoreExchangeDialog(getChildFragmentManager());
                } else {
                    showLoginDialog();
                }
                break;
            // Unlike most entries, a logged-out user gets LoginActivity.start with gotoAddress as
            // its callback instead of showLoginDialog's header refresh.
            case R.id.ll_address:
                if (SpUser.checkLogin()) {
                    MyAddressActivity.start(getContext(), false);
                } else {
                    LoginActivity.start(getContext(), this::gotoAddress);
                }
                break;
            case R.id.tv_sign_in:
                if (SpUser.checkLogin()) {
                    querySignData();
                } else {
                    showLoginDialog();
                }
                break;
            // Tapping the name does nothing for a logged-in user.
            case R.id.tv_name:
                if (!SpUser.checkLogin()) {
                    showLoginDialog();
                }
                break;
            // There is no login check here; the reward path in doDrawLuckyWheelThreeTimes goes
            // through addActiveCheckLogin instead.
            case R.id.rl_get_active:
                doDrawLuckyWheelThreeTimes();
                break;
            case R.id.rl_wish_list:
                if (SpUser.checkLogin()) {
                    doWishList();
                } else {
                    showLoginDialog();
                }
                break;
            // Request code 33 is the one onActivityResult matches for the phone-binding reward.
            case R.id.iv_head:
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 33);
                break;
            case R.id.iv_setting:
                toLinkPageNormal(SettingActivity.class);
                break;
            case R.id.iv_feedback:
                toLinkPageNormal(FeedbackActivity.class);
                break;
            case R.id.iv_service:
                if (SpUser.checkLogin()) {
                    startCustomerService();
                } else {
                    // The customer-service entry also passes a callback to login,
                    // startCustomerService, rather than using showLoginDialog.
                    LoginActivity.start(getContext(), this::startCustomerService);
                }
                break;
            case R.id.ll_my_bag:
                if (SpUser.checkLogin()) {
                    MyBackpackActivity.launch(requireActivity(), 0);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_mine_exchange_record:
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ExchangeRecordActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.fm_dry_sheet:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            // Both ad-reward entries do nothing when ads are off or the user is logged out.
            case R.id.ll_get_active:
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showFreeDialog(getContext(), "观看广告获取活跃度",
                            "立即获取", true, new CallBack() {
                                @Override
                                public void call(Object obj) {
                                    getActive();
                                }
                            });
                }
                break;
            case R.id.ll_get_score:
                if (AdConfig.OPEN_AD && SpUser.checkLogin()) {
                    DialogUtil.showGetScoreDialog((BaseActivity) getActivity(), "观看广告获取水晶兑换福利");
                }
                break;
            // Checks the same daily count as the share callback before opening the share sheet, so
            // no sheet appears once five shares are counted. The return has the same effect as
            // break because nothing follows the switch.
            case R.id.rl_share_app:
                long currentCount = (long) SPUtils.get(getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), 0L);
                if (currentCount > 4) {
                    Toast.makeText(getActivity(), "今日分享已达上限~", Toast.LENGTH_LONG).show();
                    return;
                }
                shareApp();
                break;
        }
    }

    /**
     * Delegates to SignHelper with an empty completion callback, so nothing on this screen is
     * refreshed after the query.
     */
    private void querySignData() {
        SignHelper.querySignData(getActivity(), () -> {
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_BIND_PHONE return for request 33 sends a fixed "500" score request typed
        // TYPE_SCORE_BIND_PHONE, with the same ad-dependent dialog choice as sharing.
        if (requestCode == 33 && resultCode == UserInfoActivity.RESULT_BIND_PHONE) {
            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, "500", ScoreModel.TYPE_SCORE_BIND_PHONE, bean -> {
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showLoopDialog(getActivity(), getActivity().getSupportFragmentManager(), bean.getRewardScore(), false);
                } else {
                    DialogUtil.showFreeDialog(getContext(), "获得水晶" + bean.getRewardScore(),
                            "知道了", false, new CallBack() {
                                @Override
                                public void call(Object obj) {

                                }
                            });
                }
            });
        }
    }

    /**
     * When SpWishList reports a pending wish for today, it is claimed for a random score;
     * otherwise EditWishActivity opens with an empty string so a wish can be written.
     */
    private void doWishList() {
        if (SpWishList.getTodayWish()) {
            // ScoreManager picks the amount; the resulting double is sent as its String.valueOf
            // form.
            double score = ScoreManager.getInstance().addRandomScore(getActivity());

            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4,
                    String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {

                        // The wish flag is cleared and the task row refreshed before the dialog,
                        // so the wish button switches from receive back to do. The activity null
                        // check comes after this because the callback can arrive once the fragment
                        // is detached.
                        SpWishList.addTodayWish(false);
                        initTask();
                        if (getActivity() == null) {
                            return;
                        }

                        // On confirm, the double dialog plays a rewarded video and, on reward,
                        // requests twice the returned amount. Worked example: a reward of 30 sends
                        // "60.0", because String.valueOf on a double keeps the decimal. Cancel
                        // does nothing.
                        DialogUtil.showDoubleKillDialog(getActivity().getSupportFragmentManager(), bean.getRewardScore(),
                                false, new ScoreChangeTipDialog.Listener() {
                                    @Override
                                    public void onConfirm() {
                                        // Each nested callback rechecks the activity, since any of
                                        // them can run after the screen has closed.
                                        if (getActivity() == null || getActivity().isFinishing()
                                                || getActivity().getSupportFragmentManager() == null)
                                            return;
                                        AdManage.getInstance().showRewardVideoAd(getActivity(), new RewardVideoAdCallBackImpls() {
                                            @Override
                                            public void onReward() {
                                                new ScoreModel().addScore(getActivity(),
                                                        ScoreModel.ID_ADD_SCORE_4, String.valueOf(bean.getRewardScore() * 2.0),
                                                        ScoreModel.TYPE_SCORE_1, bean -> {
                                                            if (getActivity() == null
                                                                    || getActivity().getSupportFragmentManager() == null)
                                                                return;
                                                            DialogUtil.showLoopDialog(getActivity(),
                                                                    getActivity().getSupportFragmentManager(), bean.getRewardScore(), false);
                                                        });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    });
        } else {
            EditWishActivity.start(getContext(), "");
        }
    }


    private void gotoAddress() {
        MyAddressActivity.start(getContext(), false);
    }

    /**
     * After login, the callback writes the stored name and avatar into the header; the score and
     * binding views wait for initUserInfo.
     */
    private void showLoginDialog() {
        LoginActivity.start(getContext(), () -> {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());
        });
    }


    private void startCustomerService() {
        openCustomer();
    }

    /**
     * Falls back to CustomerServiceActivity when either the stored name or the user id is empty;
     * only with both present is CustomerServerHelper started with them.
     */
    private void openCustomer() {
        if (TextUtils.isEmpty(SpUser.getUserInfo().getName()) || TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
            toLinkPageNormal(CustomerServiceActivity.class);
            return;
        }
        new CustomerServerHelper(requireActivity()).startServer(
                "YOUR_CUSTOMER_SERVICE_ID", SpUser.getUserInfo().getName(),
                SpUser.getUserInfo().getUserId());
    }


    /**
     * When logged in, the name, avatar and binding hint are shown; the hint is hidden for QQ or
     * Wechat logins and shown for any other platform. When logged out, placeholder text and the
     * default avatar are set and the binding views keep their previous visibility. The score text
     * is rewritten in both cases.
     */
    private void initUserInfo() {
        if (SpUser.checkLogin()) {
            mTvName.setText(SpUser.getUserInfo().getName());
            ImageUtils.loadImgByUrl(mIvHead, SpUser.getUserInfo().getIconUrl());

            if (SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.QQ ||
                    SpUser.getUserInfo().getLoginPlatform() == LoginPlatform.Wechat) {
                tvBindingTip.setVisibility(View.GONE);
                ivBindingAccount.setVisibility(View.GONE);
            } else {
                tvBindingTip.setVisibility(View.VISIBLE);
                ivBindingAccount.setVisibility(View.VISIBLE);
            }
        } else {
            mTvName.setText("点击登录");
            mIvHead.setImageResource(R.mipmap.ic_head_default);
        }
        mTvScore.setText(SpScore.getNoZeroScoreStr());
    }


    /**
     * Any login status change reruns the header refresh on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(LoginStatusEvent event) {
        initUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Rerunning the red point, header and task refresh on every resume shows changes made in other
     * screens, such as spins on the lucky wheel or a new wish, when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        hasTowerCount();

        initUserInfo();
        initTask();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A callback value of 1 shows the exchange red point; any other value hides it.
     */
    private void hasTowerCount() {
        RankingModel.getInstance().hasTowerCount(new Callable<Integer>() {
            @Override
            public void call(Integer bean) {
                exchangeListRedPoint.setVisibility(bean == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Order of checks: an already-claimed reward only shows the come-back-tomorrow dialog; three
     * or more spins grant nextInt(40) + 10, which is 10 to 49 activity points; fewer spins open
     * the lucky wheel. The reward dialog's continue button chains into getActive.
     */
    private void doDrawLuckyWheelThreeTimes() {
        int drawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (UserInfo.isRewardMineSignIns()) {
            DialogUtil.showFreeDialog(getContext(), "任务奖励已领取，明天再来哦~",
                    "知道了", false, null);
            return;
        }
        if (drawTimes >= 3) {
            Random random = new Random();
            int score = random.nextInt(40) + 10;
            ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, score, true, null);
            DialogUtil.showFreeDialog(getContext(), "活跃度+" + score,
                    "继续看广告获取活跃度", true, new CallBack() {
                        @Override
                        public void call(Object obj) {
                            getActive();
                        }
                    });
            // Marking the reward as claimed before initTask makes the button switch from receive
            // to complete, and it blocks a second claim on the next tap.
            UserInfo.rewardMineSignIns();
            initTask();
        } else {
            toLinkPageNormal(LuckyWheelActivity.class);
        }
    }

    /**
     * For the three-spins row, three or more spins show a fixed (3/3) caption with a receive or
     * complete button depending on the claim, while fewer spins show the live count (2 gives
     * (2/3)) and the do button. The two views are null-checked because event and ad callbacks can
     * call this without the binding being available.
     */
    private void initTask() {
        int drawTimes = SpLuckyWheelTimes.getLuckyWheelDrawTimes();
        if (drawTimes >= 3) {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText("转三次转盘（3/3）");
            }
            if (tvSignTimesGoto != null) {
                if (!UserInfo.isRewardMineSignIns()) {
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.bt_receive);
                } else {
                    tvSignTimesGoto.setBackgroundResource(R.mipmap.bt_complete);
                }
            }
        } else {
            if (tvSignTimesTitle != null) {
                tvSignTimesTitle.setText(String.format("转三次转盘（%d/3）", drawTimes));
            }
            if (tvSignTimesGoto != null) {
                tvSignTimesGoto.setBackgroundResource(R.mipmap.bt_do);
            }
        }

        // The share button only ever gets the complete image here, once today's count passes 4;
        // below that it keeps whatever background it already has.
        long currentCount = (long) SPUtils.get(getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), 0L);
        if (currentCount > 4) {
            tvShareState.setBackgroundResource(R.mipmap.bt_complete);
        }

        // A pending wish shows the receive button and no wish shows the do button, matching the
        // two branches of doWishList.
        if (SpWishList.getTodayWish()) {
            tvDailyWishList.setBackgroundResource(R.mipmap.bt_receive);
        } else {
            tvDailyWishList.setBackgroundResource(R.mipmap.bt_do);
        }
    }

    /**
     * Other screens can post DailyTaskStatusEvent to refresh the task buttons here on the main
     * thread without waiting for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshEventEvent(DailyTaskStatusEvent event) {
        initTask();
    }
}
