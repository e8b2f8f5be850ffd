/*
 * Runs the launch screen: it shows a disclaimer on first launch, may ask for runtime permissions,
 * then fetches the ad and startup config, logs in or restores the user, and finally moves on to
 * MainActivity or EmulatorActivity. Control passes from initLayout through checkPermission and
 * request to init, then to init2 once login or the device check finishes. A five-second progress
 * bar runs from request; when it ends it navigates unless the splashAdShow flag is already set.
 * The same flag is set by the ad showing and by toMainLayout, so only the first of these paths
 * navigates.
 */
package com.pritania.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.lanrotro.umeng.OaidHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.permission.SpPermission;
import com.pritania.cache.splash.SpSplash;
import com.pritania.cache.token.SpToken;
import com.pritania.config.Config;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.main.MainActivity;
import com.pritania.core.main.MainViewModel;
import com.pritania.entity.LoginBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.AppUtils;
import com.pritania.util.CheckDeviceHelper;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.PlatformUtil;
import com.pritania.util.RomUtil;
import com.pritania.util.ScreenUtil;
import com.pritania.util.log.KLog;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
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
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.http.Result2;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.DpAndPx;
import com.sw.risk.api.RiskApi;
import com.sw.risk.api.callback.RiskCallBack;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splashContainer)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_progress_view)
    View progressView;
    @BindView(R.id.iv_progress_view_layout)
    View progressViewLayout;
    @BindView(R.id.tv_progress)
    TextView progressTv;
    @BindView(R.id.cv_CardView)
    CardView progressCardView;
    private TranslateAnimation progressAnimation;
    private TranslateAnimation progressTextAnimation;
    private ValueAnimator textValueAnimator;

    /**
     * Set after the first splash ad error, so the ad is retried only once before giving up.
     */
    private boolean splashLoadErrored = false;
    /**
     * Also acts as an "already left" flag: toMainLayout sets it, and the progress end callback and
     * init2 check it so the next screen is not started twice.
     */
    private boolean splashAdShow = false;
    /**
     * Set after the config request is retried against the backup host, so a second failure stops
     * retrying.
     */
    private boolean errorTry = false;

    /**
     * Only asked for when the channel is "android" and they are not all granted already.
     */
    private static String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initLayout() {
        //动态调整进度条宽度
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressView.getLayoutParams();
        // The bar is the screen width minus 100dp; initProgressView slides it in from exactly that
        // offset, so the two values must change together.
        params.width = ScreenUtil.getScreenWidth() - DpAndPx.dip2px(mActivity, 100);
        progressView.setLayoutParams(params);
        // RomUtil.isOppo picks a square card; every other ROM gets 32dp rounded corners.
        if (RomUtil.isOppo()) {
            progressCardView.setRadius(0F);
        } else {
            progressCardView.setRadius(DpAndPx.dip2px(mActivity, 32));
        }

        // On first run, the SDK is started and permissions are checked only after the disclaimer
        // is accepted. Later runs skip the dialog and go to checkPermission when SpPermission
        // allows a prompt, otherwise straight to request.
        if (!SpFirst.isKnow()) {
            DialogUtil.showDisclaimerDialog(getSupportFragmentManager(), () -> {
                runOnUiThread(MyApplication::initSDK);
                checkPermission();
            });
        } else {
            if (SpPermission.isShowPermission()) {
                checkPermission();
            } else {
                request();
            }
        }
    }

    /**
     * 初始化进度条
     */
    private void initProgressView() {
        // ButterKnife may have cleared the bindings by this point, so the bar is not started.
        if (progressViewLayout == null) {
            return;
        }
        progressViewLayout.setVisibility(View.VISIBLE);
        progressTv.setVisibility(View.VISIBLE);
        // Slides the bar from its full width off to the left back to its place over 5000 ms. The
        // label uses a 108dp margin instead of 100dp, so it starts 8dp less far left.
        progressAnimation = new TranslateAnimation(
                -(ScreenUtil.getScreenWidth() - DpAndPx.dip2px(mActivity, 100)),
                0,
                0,
                0);
        progressAnimation.setDuration(5000);
        progressAnimation.setFillAfter(false);
        progressView.setAnimation(progressAnimation);

        progressTextAnimation = new TranslateAnimation(
                -(ScreenUtil.getScreenWidth() - DpAndPx.dip2px(mActivity, 108)),
                0,
                0,
                0
        );

        progressTextAnimation.setDuration(5000);
        progressTextAnimation.setFillAfter(false);
        progressTv.setAnimation(progressTextAnimation);

        // Counts from 0 to 100 over the same 5000 ms so the label matches the bar.
        textValueAnimator = ValueAnimator.ofInt(0, 100);
        textValueAnimator.setDuration(5000);
        textValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                KLog.d("currentValue  " + currentValue);
                if (progressTv != null) {
                    progressTv.setText(currentValue + "%");
                }
            }
        });
        textValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Natural end of the countdown, and also the end callback that cancel() triggers.
                // When splashAdShow is set, an ad is on screen or navigation has already happened,
                // so nothing is done.
                if (!splashAdShow) {
                    toMainLayout();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        textValueAnimator.start();
    }

    /**
     * 取消进度
     */
    private void cancelProgress() {
        // ValueAnimator.cancel also fires onAnimationEnd. Callers must set splashAdShow first so
        // that end callback does not navigate.
        if (textValueAnimator != null) {
            textValueAnimator.cancel();
        }
        if (progressAnimation != null) {
            progressAnimation.cancel();
        }
        if (progressTextAnimation != null) {
            progressTextAnimation.cancel();
        }
        if (progressViewLayout != null) {
            progressViewLayout.setVisibility(View.GONE);
        }
        if (progressTv != null) {
            progressTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelProgress();
    }

    private void checkPermission() {
        // The prompt is skipped, and request runs at once, if all four permissions are held or the
        // channel is anything other than "android". Granting and denying both continue the same
        // way, so a refusal never blocks startup.
        if (AndPermission.hasPermissions(SplashActivity.this, permissions)
                || !TextUtils.equals("android", ChannelHelper.getChannel(this))) {
            request();
        } else {
            AndPermission.with(SplashActivity.this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(permissions -> request())
                    .onDenied(permissions -> request())
                    .start();
            // Records when the prompt was shown; initLayout reads SpPermission.isShowPermission on
            // later launches to decide whether to check permissions again.
            SpPermission.saveShowPermissionTime();
        }
    }

    /**
     * Starts the progress bar, then asks the server whether ads are on. A retry calls this method
     * again, which restarts the bar.
     */
    private void request() {
        initProgressView();
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", ChannelHelper.getChannel(this));
        // The sub-channel is sent only when it is non-empty.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(this))) {
            map.put("childChannel", ChannelHelper.getSubChannel(this));
        }
        map.put("appId", ConfigManager.getInstance().getAD_ID());
        map.put("version_code", String.valueOf(AppUtils.getVersionCode(this)));
        map.put("version", 2);
        MyHttpUtil
                .postObject("config/showNewAd3", map)
                .execute(new ClassCallBack<Result2<OpenAdBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // First failure: BASE_URL and the host are switched to the backup values
                        // and the request is sent again. Second failure: ads are assumed on and
                        // startup continues. errorTry is set after the call returns, before the
                        // asynchronous reply can arrive.
                        if (errorTry) {
                            AdConfig.OPEN_AD = true;
                            init();
                        } else {
                            BaseHttpConfig.BASE_URL = "https://backup-api.example/";
                            BaseHttpConfig.HOST_PROMISUS = BaseHttpConfig.HOST_EMERGENT_PROMISUS;
                            request();
                            errorTry = true;
                        }
                    }

                    @Override
                    public void onResponse(Result2<OpenAdBean> response, int id) {
                        // Ads are assumed on whenever the code is not 1 or the data is null, so a
                        // bad reply never turns ads off.
                        if (response != null && response.getCode() == 1) {
                            OpenAdBean entity = response.getData();
                            if (entity != null) {
                                AdConfig.OPEN_AD = entity.isOpen();
                                Config.INSERT_TIME = entity.getInsertionTime();
                                AdConfig.TOP_CLOSE = entity.isTopClose();
                                AdConfig.CONTENT_MASK = entity.isContentMask();
                                //缓存初始化配置
                                SpInitConfig.saveInitConfig(entity);
                                //风控参数配置
                                RiskApi.updateConfig(entity.getRiskInterval(), entity.getRiskScore());
                            } else {
                                AdConfig.OPEN_AD = true;
                            }
                        } else {
                            AdConfig.OPEN_AD = true;
                        }
                        init();
                    }
                });
    }

    /**
     * Runs once the ad config is known. It reports activation, records the registration time on
     * first run, then logs in as a guest or restores the saved user. Both paths end in init2.
     */
    private void init() {
        //生成oaid,在此处生成
        OaidHelper.getOaid(this);
        //激活数据上报,每次进入放到，确保打开应用触发
        CsjActivationAnalysisReportHelper.reportActivation(this);
        //vivo  商店禁止退出
        if (TextUtils.equals("vivo", ChannelHelper.getChannel(this))) {
            Constant.OPEN_NORMAL_LOGOUT = false;
        }
        // The registration time is written only once; the retention checks in init2 count from it.
        if (!SpRetained.isSaveRegisterTime()) {
            SpRetained.saveRegisterTime();
        }
        // Outside an app store install, ads are forced on no matter what the server returned.
        if (!AppStoreHelper.isAppStore(this)) {
            //非应用商店 此项置为true
            AdConfig.OPEN_AD = true;
        }
        //置为false,此时直接将进度条拉到最满,同时跳转主界面
        if (!AdConfig.OPEN_AD) {
            // With ads off, all three progress durations drop to one millisecond so the bar
            // finishes at once; its end callback then navigates unless splashAdShow is set.
            progressToMax();
        }
        MainViewModel mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mViewModel.getCommonConfig();
        mViewModel.getWaterfallFlowGroup();
        // With no saved login, a Tourist login is sent using the device id and a generated uid.
        if (!SpUser.checkLogin()) {
            login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(), Constant.URL_DEFAULT_DEAD, LoginPlatform.Tourist));
        } else {
            UserInfoEntity userInfoEntity = SpUser.getUserInfo();
            if (userInfoEntity != null) {
                //风控参数配置 用户数据
                RiskApi.updateLoginParams(userInfoEntity.getUid(), userInfoEntity.getName(), userInfoEntity.getRegTime(), PlatformUtil.getRiskType(userInfoEntity.getLoginPlatform()));
            }
            // Existing users pass the saved token to the binding and reporting helpers before the
            // device check runs init2.
            BindPlatformInfoHelper.bindInfo(this, SpToken.getToken());
            RewardCpmReportHelper.updateToken(SpToken.getToken());
            OtherCpmReportHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.updateToken(SpToken.getToken());
            AppStoreTfHelper.bindPlatform(this);
            CheckDeviceHelper.checkDevice(SplashActivity.this, () -> {
                init2();
            });
        }
    }

    /**
     * Final step of both login paths and of every login failure. With ads off it goes straight to
     * the next screen. With ads on it shows the splash ad and sends retention events.
     */
    final void init2() {
        if (!AdConfig.OPEN_AD) {
            if (!splashAdShow) {
                toMainLayout();
            }
        } else {
            showSplashAd();
            // The if/else chain stops at the first matching rule, so at most one day-based event
            // is sent per launch. The 24-hour check is separate and can fire as well.
            if (SpRetained.isRegisterSecondDay()) {
                KsEventReportHelper.apiReport(this, KsEventEnum.RetainedNextDay);
                TtEventReportHelper.apiReport(this, TtEventEnum.RetainedNextDay);
                AppStoreTfHelper.reportRetainedNextDay(this);
            } else if (SpRetained.getRegisterDay() == 2) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained2Day);
            } else if (SpRetained.getRegisterDay() == 3) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained3Day);
            } else if (SpRetained.getRegisterDay() == 4) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained4Day);
            } else if (SpRetained.getRegisterDay() == 5) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained5Day);
            } else if (SpRetained.getRegisterDay() == 6) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained6Day);
            } else if (SpRetained.getRegisterDay() == 7) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained7Day);
            } else if (SpRetained.getRegisterDay() == 14) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained14Day);
            } else if (SpRetained.getRegisterDay() == 30) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained30Day);
            }
            if (SpRetained.isRegister24H()) {
                KsEventReportHelper.apiReport(this, KsEventEnum.Retained24H);
            }
        }
    }

    /**
     * 从中间状态结束到最后状态
     */
    private void progressToMax() {
        // All three animations are shortened together so the bar and label reach full at the same
        // time.
        progressAnimation.setDuration(1);
        textValueAnimator.setDuration(1);
        progressTextAnimation.setDuration(1);
    }

    /**
     * 加载开屏广告
     */
    private void showSplashAd() {
        // With no container there is nowhere to place the ad, so startup continues to the next
        // screen.
        if (!AdConfig.OPEN_AD || mFlContainer == null) {
            toMainLayout();
            return;
        }
        AdManage.getInstance().showSplashAd(this, mFlContainer, new SplashAdCallBackImpls() {
            @Override
            public void onAdShow(RewardInfoBean rewardInfoBean) {
                super.onAdShow(rewardInfoBean);
                // splashAdShow is set before cancelProgress so the cancel's end callback does not
                // leave the screen while the ad is visible.
                splashAdShow = true;
                //开屏广告展示 进度条停止
                cancelProgress();
            }

            @Override
            public void onError(String s) {
                // The first load error retries the ad once; the second one ends the bar and moves
                // on.
                if (splashLoadErrored) {
                    progressToMax();
                    toMainLayout();
                } else {
                    splashLoadErrored = true;
                    showSplashAd();
                }
            }

            @Override
            public void onAdDismissed() {
                toMainLayout();
            }
        });
    }

    //跳转主界面
    private void toMainLayout() {
        // Set first so that a later progress end callback or init2 call will not start a second
        // screen.
        splashAdShow = true;
        // Strategy 2 sends any device rated dangerous to EmulatorActivity. Strategy 3 does so only
        // on the first splash of the day; isFirstToday is read before saveOpenSplashTime updates
        // it. Both rules apply only while ads are on.
        if (AdConfig.OPEN_AD && RiskStrategyHelper.openStrategy(2) && RiskApi.isDanger()) {
            KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
            startActivity(new Intent(this, EmulatorActivity.class));
        } else if (AdConfig.OPEN_AD && RiskStrategyHelper.openStrategy(3) && SpSplash.isFirstToday() && RiskApi.isDanger()) {
            KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
            startActivity(new Intent(this, EmulatorActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // The time is saved on every exit from this screen, whichever screen comes next.
        SpSplash.saveOpenSplashTime();
        finish();
    }

    /**
     * 设备登陆
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        // The reply is stored as the current user, with token, activity and score. If the call
        // fails or the result code is not 1, init2 runs without a user.
        MyHttpUtil.post("app/appLogin", LoginUtil.getLoginParameter(entity, MyApplication.getAppContext())).execute(new ClassCallBack<Result<LoginBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                init2();
            }

            @Override
            public void onResponse(Result<LoginBean> response, int id) {
                if (response.getResultCode() == 1 && response.getResultBody() != null) {
                    //user info
                    SpUser.saveUserInfo(new UserInfoEntity(response.getResultBody().getUserId(), response.getResultBody().getUid(), response.getResultBody().getRegTime(), response.getResultBody().getName(), response.getResultBody().getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                    //token
                    SpToken.saveToken(response.getResultBody().getToken());
                    //活跃度
                    SpActive.saveActive(response.getResultBody().getActivity());
                    MyApplication.updateActive();
                    //积分
                    SpScore.saveScore(response.getResultBody().getIntegral());
                    MyApplication.updateScore();
                    BindPlatformInfoHelper.bindInfo(SplashActivity.this, SpToken.getToken());
                    AppStoreTfHelper.bindPlatform(SplashActivity.this);
                    CheckDeviceHelper.checkDevice(SplashActivity.this, () -> {
                        // With ads on and strategy 1 enabled, the risk service checks the new user
                        // first. A dangerous rating goes to EmulatorActivity and skips init2. A
                        // check error still continues to init2.
                        if (AdConfig.OPEN_AD && RiskStrategyHelper.openStrategy(1)) {
                            RiskApi.login(response.getResultBody().getUid(), response.getResultBody().getName(), response.getResultBody().getRegTime(), PlatformUtil.getRiskType(entity.getLoginPlatform()), new RiskCallBack() {
                                @Override
                                public void onError(String err) {
                                    init2();
                                }

                                @Override
                                public void onCall(int type) {
                                    if (RiskApi.isDanger()) {
                                        KLog.e("sw_risk", "risk danger limit. score:" + RiskApi.getScore());
                                        // Set before leaving so any later progress end callback
                                        // does not also open MainActivity.
                                        splashAdShow = true;
                                        startActivity(new Intent(SplashActivity.this, EmulatorActivity.class));
                                        finish();
                                    } else {
                                        init2();
                                    }
                                }
                            });
                        } else {
                            RiskApi.updateLoginParams(response.getResultBody().getUid(), response.getResultBody().getName(), response.getResultBody().getRegTime(), PlatformUtil.getRiskType(entity.getLoginPlatform()));
                            init2();
                        }
                    });
                } else {
                    init2();
                }
            }
        });
    }

    /**
     * Left empty so Back cannot close the launch screen.
     */
    @Override
    public void onBackPressed() {
    }
}
