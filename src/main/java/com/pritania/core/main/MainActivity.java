/*
 * Hosts the main tabbed screen and runs the app's background schedules around it. On setup it
 * wires tabs to the pager, may show a location prompt or the sign-in flow, logs in as a tourist or
 * refreshes the stored session, fetches remote config, and starts a one-second timer that drives
 * automatic reward ads and interstitial ads. A separate five-minute countdown first shows a home
 * popup and, at fixed moments, a raffle result dialog; pause and resume hold that countdown while
 * the screen is hidden. The field isMainVisible, set in onPause and onResume, controls whether the
 * interstitial counter advances. On resume, a help id copied to the clipboard opens a help dialog,
 * and bus events switch tabs or change the tab cover.
 */
package com.pritania.core.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.EmulatorActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.token.SpToken;
import com.pritania.common.ScoreManager;
import com.pritania.config.Config;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.raffle_pool.activity.RafflePoolActivity;
import com.pritania.core.raffle_pool.activity.RafflePoolRecordActivity;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.core.raffle_pool.dialog.RafflePoolOpenPrizeDialog;
import com.pritania.core.raffle_pool.model.RafflePoolModel;
import com.pritania.core.update.UpdateViewModel;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.entity.HelpInfoBean;
import com.pritania.entity.LoginBean;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.event.SwitchMainTabbEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ActiveModel;
import com.pritania.model.RankingModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.HelpInfoCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.AppUtils;
import com.pritania.util.CheckDeviceHelper;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.PlatformUtil;
import com.pritania.util.SignHelper;
import com.pritania.util.Util;
import com.pritania.util.log.KLog;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.analysis.tt_event.TtEventEnum;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.entity.DiyAutoRewardBean;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.risk.api.RiskApi;
import com.sw.risk.api.callback.RiskCallBack;
import com.yanzhenjie.permission.AndPermission;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /*状态遮罩*/
    @BindView(R.id.iv_main_tab_cover)
    ImageView ivMainTabCover;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.am_mine_red_point)
    View mineRedPoint;
    /**
     * Five-minute countdown started by initTimer; null means no cycle is running. It is paused in
     * onPause and resumed in onResume, and it is set back to null in onFinish so that the next
     * initTimer call builds a new one.
     */
    private CountDownTimerSupport mTimer;

    /**
     * Count of one-second ticks of mAppTimer taken while the screen is visible; when it reaches
     * Config.INSERT_TIME it is reset to 0 and an interstitial ad is attempted.
     */
    private int mInsertTime = 0;
    private Timer mAppTimer;
    private TimerTask mAppTimerTask;
    private boolean isMainVisible = true;
    /**
     * True from an interstitial's onAdShow until its onReward or onError, so a new interstitial is
     * not requested while one is on screen.
     */
    private boolean isInsertVisible = false;

    /**
     * CLEAR_TOP brings an existing MainActivity to the front instead of stacking another one, and
     * the tab index travels in the "position" extra, which onNewIntent reads.
     */
    public static void launch(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra falls back to 0, the first tab; false switches the page without the
            // scroll animation.
            int position = intent.getIntExtra("position", 0);
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);

        //csj激活分析
        CsjActivationAnalysisReportHelper.reportActivation(this);
        AdManage.getInstance().initAutoAd(this);

        MainTabHelper mTabHelper = new MainTabHelper(this);
        mTabHelper.init(mTabLayout, mViewPager);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page index 2 gets light status-bar icons (dark font off); every other page uses
                // dark icons.
                if (position == 2) {
                    setStatusBarDarkFont(false);
                } else {
                    setStatusBarDarkFont(true);
                }
            }
        });

        // The location prompt and the sign-in flow run only when ads are enabled and the home
        // guide has already been used, so neither opens over the guide.
        if (AdConfig.OPEN_AD && SpGuide.isHomeGuideUsed(this)) {
            //不是应用商店或者是头条渠道
            if (!AppStoreHelper.isAppStore(this) || TextUtils.equals("bytedance", ChannelHelper.getChannel(this))) {
                // Off app stores, or on the one channel named here, the prompt does not wait for
                // any ad count: a threshold of 0 is met by any count of 0 or more.
                Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES = 0;
            }

            // The prompt appears only when the stored interval check allows it, the ad count has
            // reached the threshold, and fine location is not yet granted. The show time is saved
            // before the dialog opens, so the next isShowLocationPermission check already counts
            // this prompt.
            if (SpPermission.isShowLocationPermission() && ScoreManager.getInstance().getTimes(this) >= Constant.SHOW_LOCATION_PERMISSION_NEED_AD_TIMES
                    && !AndPermission.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                SpPermission.saveShowLocationPermissionTime();
                DialogUtil.showSimpleTipDialog(this, "为了向您展示附近的福利商品", "需要开启定位信息权限", "立即开启",
                        new SimpleTipDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                // If the system prompt was shown before and the user chose never
                                // to be asked again, a runtime request would return at once, so
                                // the app's settings page is opened instead. Otherwise the system
                                // prompt is requested and recorded, so a later denial sends the
                                // next confirm to settings.
                                if (SpPermission.isShowOriginLocationPermission()
                                        && AndPermission.hasAlwaysDeniedPermission(MainActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + AppUtils.getPackageName(MainActivity.this))));
                                } else {
                                    AndPermission
                                            .with(MainActivity.this)
                                            .runtime()
                                            .permission("android.permission.ACCESS_FINE_LOCATION")
                                            .onGranted(permissions -> {
                                            })
                                            .onDenied(permissions -> {

                                            })
                                            .start();
                                    SpPermission.saveIsShowOriginLocationPermission();
                                }

                            }

                            @Override
                            public void onCancel() {

                            }
                        });

            } else if (SpGuide.isHomeGuideUsed(this) && SpUser.checkLogin()) {
                // 有dialog需要等guide执行完毕才能弹起
                SignHelper.openSignAtMain(MainActivity.this, this::initTowerPop);
            } else {
                if (!SpGuide.isHomeGuideUsed(mActivity)) {
                    return;
                }
            }
        }

        if (!SpUser.checkLogin()) {
            // Without a stored login, a tourist account is created from the device id, a freshly
            // generated uid and the default image URL.
            ThreePlatformUserInfoEntity loginParameter = new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), Constant.URL_DEFAULT_DEAD, LoginPlatform.Tourist);
            //游客登录
            login(loginParameter);
        } else {
            // With an existing session, the stored token is passed to every report helper, and
            // score, activity level and the device check are refreshed; login does the same steps
            // after a fresh login.
            RewardCpmReportHelper.updateToken(SpToken.getToken());
            OtherCpmReportHelper.updateToken(SpToken.getToken());
            //绑定平台信息
            BindPlatformInfoHelper.bindInfo(this, SpToken.getToken());
            //应用商店新增
            AppStoreTfHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.bindPlatform(this);
            //请求最新积分
            new ScoreModel().getUserScoreInfo(this, new Callable<ScoreBean>() {
                @Override
                public void call(ScoreBean value) {

                }
            });
            //请求最新活跃度
            ActiveModel.getInstance().getUserActivity();
            //检测
            CheckDeviceHelper.checkDevice(this, null);
        }

        //请求common_config
        MainViewModel mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainViewModel.getCommonConfig();
        //请求信息流顺序
        mainViewModel.getWaterfallFlowGroup();

        //获取更新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewModelProvider provider = new ViewModelProvider(MainActivity.this);
                //获取更新
                UpdateViewModel updateViewModel = provider.get(UpdateViewModel.class);
                // The update check runs 2500 ms after setup so that it does not compete with the
                // first screen's requests and dialogs.
                updateViewModel.getVersionInfo(MainActivity.this);
            }
        }, 2500);

        if (mAppTimer == null) {
            mAppTimer = new Timer();
        }
        mAppTimerTask = new TimerTask() {
            @Override
            public void run() {
                //开启diy奖励
                if (SpInitConfig.openDiyAutoReward()) {
                    // Each tick adds one to every ad slot's cacheTime; a slot that reaches the
                    // configured cacheTime is reset to 0 and its ad is preloaded. For example,
                    // with a configured 30, a slot preloads every 30 ticks. The list is saved
                    // afterwards so the counts survive.
                    List<DiyAutoRewardBean> diyAutoRewardBeans = SpInitConfig.getInitConfig().getAdList();
                    for (DiyAutoRewardBean diyAutoRewardBean : diyAutoRewardBeans) {
                        diyAutoRewardBean.setCacheTime(diyAutoRewardBean.getCacheTime() + 1);
                        if (diyAutoRewardBean.getCacheTime() >= SpInitConfig.getInitConfig().getCacheTime()) {
                            diyAutoRewardBean.setCacheTime(0);
                            AdManage.getInstance().initDiyAutoAd(MainActivity.this, diyAutoRewardBean.posId);
                        }
                    }
                    SpInitConfig.saveInitConfig(SpInitConfig.getInitConfig().setAdList(diyAutoRewardBeans));
                }

                // The counter advances only while the activity is resumed, so time spent in the
                // background does not count toward an interstitial.
                if (isMainVisible) {
                    mInsertTime++;
                }

                //插屏广告
                if (Config.INSERT_TIME > 0 && mInsertTime >= Config.INSERT_TIME) {
                    mInsertTime = 0;
                    if (isInsertVisible) {
                        return;
                    }

                    AdManage.getInstance().showInsertAd(MainActivity.this, new RewardVideoAdCallBack() {
                        @Override
                        public void onReward() {
                            isInsertVisible = false;
                        }

                        @Override
                        public void onAdShow(RewardInfoBean rewardInfoBean) {
                            isInsertVisible = true;
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdComplete() {

                        }

                        @Override
                        public void onError(String msg) {
                            isInsertVisible = false;
                        }
                    });
                }
            }
        };
        // Runs on the Timer's own thread, starting at once and repeating every 1000 ms until
        // onDestroy cancels it.
        mAppTimer.schedule(mAppTimerTask, 0, 1000);

        //快手打开应用
        KsEventReportHelper.apiReport(this, KsEventEnum.OPEN_APP);

        //穿山甲打开
        TtEventReportHelper.apiReport(this, TtEventEnum.OpenApp);

        KsEventReportHelper.apiReport(this, KsEventEnum.ACTIVE);

        // Marks the first pass through the main screen; onResume reads this flag so the countdown
        // is not started before the home popup, and onStop clears it.
        if (!SpFirst.getIsFirstMain()) {
            SpFirst.saveIsFirstMain(true);
        }
    }

    /**
     * Posts the login request; any failure, whether a non-1 result code, an empty body or a
     * network error, is dropped without retrying, and the user stays logged out.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        MyHttpUtil.post("app/appLogin", LoginUtil.getLoginParameter(entity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        if (response.getResultCode() == 1 && response.getResultBody() != null) {
                            //保存
                            SpUser.saveUserInfo(new UserInfoEntity(response.getResultBody().getUserId(), response.getResultBody().getUid(), response.getResultBody().getRegTime(),
                                    response.getResultBody().getName(), response.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                            // The token is saved before the bind calls because they read it back
                            // through SpToken.getToken().
                            SpToken.saveToken(response.getResultBody().getToken());

                            //绑定平台信息
                            BindPlatformInfoHelper.bindInfo(MainActivity.this, SpToken.getToken());
                            AppStoreTfHelper.bindPlatform(MainActivity.this);

                            //保存积分
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();

                            //保存活跃度
                            SpActive.saveActive(response.getResultBody().getActivity());
                            MyApplication.updateActive();

                            //检测
                            CheckDeviceHelper.checkDevice(MainActivity.this, null);

                            //发送事件
                            EventBusHelper.post(new LoginStatusEvent(true));

                            //风控
                            if (AdConfig.OPEN_AD && RiskStrategyHelper.openStrategy(1)) {
                                // When ads are on and risk strategy 1 is enabled, the new account
                                // is registered with the risk service; if the resulting state is
                                // dangerous, EmulatorActivity is opened.
                                RiskApi.login(response.getResultBody().getUid()
                                        , response.getResultBody().getName()
                                        , response.getResultBody().getRegTime(), PlatformUtil.getRiskType(entity.getLoginPlatform()), new RiskCallBack() {
                                            @Override
                                            public void onCall(int score) {
                                                if (RiskApi.isDanger()) {
                                                    KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
                                                    startActivity(new Intent(MainActivity.this, EmulatorActivity.class));
                                                }
                                            }

                                            @Override
                                            public void onError(String msg) {

                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // With ads enabled, back shows a quit dialog instead of finishing the activity.
        if (AdConfig.OPEN_AD) {
            DialogUtil.showQuitDialog(this);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Fetches the owner of a help id taken from the clipboard. Integer.parseInt throws for a
     * non-numeric id; the caller in onResume catches that exception.
     */
    private void getHelpInfo(String id) {
        RankingModel.getInstance().getHelpInfo(this, Integer.parseInt(id), new HelpInfoCallBack() {
            @Override
            public void OnHelpInfo(HelpInfoBean bean) {
                try {
                    // The clipboard is cleared before any dialog opens, so the same id does not
                    // open the dialog again on the next resume.
                    clearCopy();
                    // Compares display names: a user whose name matches the owner's gets a toast
                    // instead of the help dialog.
                    if (bean.getName().equals(SpUser.getUserInfo().getName())) {
                        ToastUtil.show("不可以自己给自己助力哦");
                    } else {
                        DialogUtil.showRankingHelpDialog(MainActivity.this, Integer.parseInt(id), bean.getImgUrl(), bean.getName(), "看视频为他助力", bean.getType(), new RankingHelpDialog.Listener() {
                            @Override
                            public void onConfirm(String msg) {
                                // The exact string "success" shows the thank-you result; any other
                                // string is shown as the message in the same result dialog.
                                if (msg.equals("success")) {
                                    DialogUtil.showRankingHelpResultDialog(MainActivity.this, Integer.parseInt(id), bean.getImgUrl(), bean.getName(), "谢谢您为我助力", "我也要拿福利");
                                } else {
                                    DialogUtil.showRankingHelpResultDialog(MainActivity.this, Integer.parseInt(id), bean.getImgUrl(), bean.getName(), msg, "我也要拿福利");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 清除剪切板id
     */
    private void clearCopy() {
        // Replaces the primary clip with a plain-text clip labelled "Label" whose text is null,
        // which Util.getCopy then returns as no id.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", null);
        if (clipData != null && clipData.getItemCount() > 0) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to the share plugin, whatever the request code.
        UmSharePlug.onActivityResult(this, requestCode, resultCode, data);
        // A product-detail result is passed on only to fragments whose simple class name is
        // "WelfareFragment"; other fragments do not receive it.
        if (resultCode == ProductDetailActivity.RESULT_CODE && requestCode == ProductDetailActivity.REQUEST_CODE) {
            if (data != null) {
                try {
                    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment.getClass().getSimpleName().equals("WelfareFragment")) {
                                fragment.onActivityResult(requestCode, resultCode, data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //首页弹窗
    public void initTowerPop() {
        // Both dialog buttons and a failed fetch start the countdown. A successful fetch with no
        // popup data starts nothing, so the popup and raffle cycle stops until onResume calls
        // initTimer.
        RankingModel.getInstance().getTowerPop(this, new CommonCallBack<TowerPopEntity>() {
            @Override
            public void onCallBack(TowerPopEntity bean) {
                if (bean != null) {
                    DialogUtil.showWarnRankingStrongDialog(MainActivity.this, bean, new WarnRankingStrongDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            initTimer();
                            RankingActivity.launch(MainActivity.this, bean.getId(), bean.getPid());
                        }

                        @Override
                        public void onCancel() {
                            initTimer();
                        }
                    });
                }
            }

            @Override
            public void onError() {
                initTimer();
            }
        });
    }


    private void initTimer() {
        if (mTimer == null) {
            // 5 * (60 * 1000) = 300000 ms, ticking every 1000 ms. A new timer is created only when
            // none exists, so repeated calls do not start a second countdown.
            mTimer = new CountDownTimerSupport(5 * (60 * 1000), 1000);
            mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Exact matches only: 299000 is one second after the start and 150000 is
                    // halfway through the 300000 ms, so at most two raffle checks occur per cycle.
                    if (millisUntilFinished == 299000 || millisUntilFinished == 150000) {
                        initOpenRafflePoolPrize();
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared before initTowerPop so that, once the popup is answered, initTimer
                    // can create a fresh five-minute cycle, which repeats the pattern.
                    mTimer = null;
                    initTowerPop();
                }

                @Override
                public void onCancel() {

                }
            });
            mTimer.start();
        }
    }


    private void initOpenRafflePoolPrize() {
        RafflePoolModel.getInstance().getLastDrawRecord(new CommonCallBack<RafflePoolLastDrawRecordBean>() {
            @Override
            public void onCallBack(RafflePoolLastDrawRecordBean bean) {
                // The dialog appears only when the last draw has at least one record; the
                // countdown is paused while it is open so no further tick lands during the dialog.
                if (bean != null && bean.getList().size() > 0) {
                    if (mTimer != null && mTimer.isStart()) {
                        mTimer.pause();
                    }
                    DialogUtil.showRafflePoolOpenDialog(MainActivity.this, bean.getList(), new RafflePoolOpenPrizeDialog.Listener() {
                        @Override
                        public void onConfirm(int mType) {
                            // A positive type opens the user's own draw records; zero or negative
                            // opens the pool page. Both paths then resume the countdown.
                            if (mType > 0) {
                                //我的抽奖记录
                                toLinkPageNormal(RafflePoolRecordActivity.class);
                            } else {
                                //更多记录
                                toLinkPageNormal(RafflePoolActivity.class);
                            }
                            if (mTimer != null) {
                                mTimer.resume();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (mTimer != null) {
                                mTimer.resume();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    //红点数
    private void hasTowerCount() {
        RankingModel.getInstance().hasTowerCount(new Callable<Integer>() {
            @Override
            public void call(Integer count) {
                try {
                    if (mineRedPoint != null) {
                        // Only a count of exactly 1 shows the red point; 0, 2 or any other value
                        // hides it. A null count throws on unboxing; the catch handles it and
                        // leaves the point unchanged.
                        mineRedPoint.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.iv_main_tab_cover})
    public void onViewClicked(View view) {
        if (!FastClickUtil.isFastClick(view.getId())) {
            switch (view.getId()) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchMainTabbEvent(SwitchMainTabbEvent event) {
        // Posted from elsewhere in the app; ThreadMode.MAIN makes it safe to change the page here.
        mViewPager.setCurrentItem(event.getPosition(), false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the one-second timer stop events and ad ticks from reaching
        // the destroyed activity.
        EventBusHelper.unregister(this);
        if (mAppTimer != null) {
            mAppTimer.cancel();
            mAppTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the interstitial counter and holds the countdown while another screen is on top.
        isMainVisible = false;
        if (mTimer != null && mTimer.isStart()) {
            mTimer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainVisible = true;
        hasTowerCount();
        // Reads the clipboard 500 ms after resuming. The help id is the text from indexOne up to
        // one character before indexTwo, the two positions Util.getPosition returns for the first
        // and second '*'. A missing marker (-1) or an empty id ends the check; any exception is
        // caught, including a failed number parse in getHelpInfo.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String copy = Util.getCopy(mActivity);
                    if (TextUtils.isEmpty(copy)) {
                        return;
                    }
                    KLog.e("fuck==copy=" + copy);
                    int indexOne = Util.getPosition(copy, 1, '*');
                    int indexTwo = Util.getPosition(copy, 2, '*');
                    if (indexOne == -1 || indexTwo == -1) {
                        return;
                    }
                    String id = copy.substring(indexOne, (indexTwo - 1));
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    KLog.e("fuck==id=" + id);
                    getHelpInfo(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

        // A paused countdown resumes here. Without one, it starts only if this is not the first
        // main pass; on the first pass it starts only from the home popup's callbacks.
        if (mTimer != null) {
            mTimer.resume();
        } else if (!SpFirst.getIsFirstMain()) {
            //定时器在首页弹窗后再重新开启
            initTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen clears the first-pass flag, so later resumes start the countdown
        // directly.
        if (SpFirst.getIsFirstMain()) {
            SpFirst.saveIsFirstMain(false);
        }
    }

    /**
     * 切换tabLayout的状态遮罩
     *
     * @param mEvent {@link MainTabCoverEvent#coverState}只处理以下状态
     *               0 -> 透明
     *               1 -> 黑色
     *               其它 -> 消失
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenTabCoverEvent(MainTabCoverEvent mEvent) {
        // Any state other than 0 or 1 hides the cover, so it stops intercepting touches on the
        // tabs.
        switch (mEvent.getCoverState()) {
            case 1:
                //黑色
                ivMainTabCover.setVisibility(View.VISIBLE);
                ivMainTabCover.setBackgroundResource(R.color.black_CC000000);
                break;
            case 0:
                //透明
                ivMainTabCover.setVisibility(View.VISIBLE);
                ivMainTabCover.setBackgroundResource(R.color.transparent);
                break;
            default:
                ivMainTabCover.setVisibility(View.GONE);
                break;
        }
    }
}
