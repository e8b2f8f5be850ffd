/*
 * Application singleton that records the live activities, sets up the third-party SDKs once after
 * consent, and holds weak handles to the score and activity-point TextViews so any code can
 * refresh them. onCreate publishes instance before registering lifecycle callbacks, so the static
 * getters work from then on. initSDK is skipped in onCreate until SpFirst.isKnow is true, and must
 * then be called again later. updateScore and updateActive read the cached values and push the
 * same string to every registered view.
 */
package com.pritania;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.advertisement.AdManage;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;
import com.pritania.http.HttpConfig;
import com.pritania.util.DeviceUtils;
import com.pritania.util.ProcessUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Static guard so initSDK runs its setup at most once per process, however many times it is
     * called.
     */
    private static boolean sdkInited = false;

    /**
     * Activities in creation order, added on create and removed on destroy; getActivityList hands
     * out this same list, not a copy.
     */
    private final List<Activity> activityList = new ArrayList<>();
    /**
     * Set on create and on every resume, so it holds the activity most recently brought to the
     * front.
     */
    private Activity currentActivity;

    /*顶部水晶*/
    private static WeakReference<TextView> indexScoreTv;
    private static WeakReference<TextView> freeTakeScoreTv;
    private static WeakReference<TextView> mineScoreTv;
    /*活跃度*/
    private static WeakReference<TextView> tvActiveFreeTake;
    private static WeakReference<TextView> tvActiveCat;
    private static WeakReference<TextView> tvActiveMine;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.init(this);
        // Copied before any SDK setup below, so AdConfigManager already holds ConfigManager's app
        // value when initSDK runs.
        AdConfigManager.app = ConfigManager.app;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activityList.add(activity);
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                activityList.remove(activity);
                if (currentActivity == activity) {
                    // When the current activity is destroyed, the most recently created activity
                    // still alive takes its place, or null when none remain.
                    currentActivity = activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
                }
            }
        });
        // 同意免责声明前不初始化sdk, SplashActivity calls initSDK after the user agrees
        if (SpFirst.isKnow()) {
            initSDK();
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 初始化sdk, once and only in the main process
     */
    public static void initSDK() {
        // Returns early in any process isMainProgress rejects, skipping the HTTP, statistics and
        // ad setup.
        if (sdkInited || !ProcessUtil.isMainProgress(getAppContext())) {
            return;
        }
        // Set before the setup calls, so a second call made while they run returns early.
        sdkInited = true;
        new HttpConfig().initHttp();
        StatisticsHelper.init(DeviceUtils.getDeviceId(getAppContext()));
        AdManage.getInstance().init(getAppContext());
    }

    public static void setIndexScoreTv(TextView tv) {
        // Held weakly so a destroyed screen's view can be collected; a later call replaces the
        // earlier registration.
        indexScoreTv = new WeakReference<>(tv);
    }

    public static void setFreeTakeScoreTv(TextView tv) {
        freeTakeScoreTv = new WeakReference<>(tv);
    }

    public static void setMineScoreTv(TextView tv) {
        mineScoreTv = new WeakReference<>(tv);
    }

    public static TextView getMineScoreTv() {
        return mineScoreTv == null ? null : mineScoreTv.get();
    }

    public static void setTvActiveFreeTake(TextView tv) {
        tvActiveFreeTake = new WeakReference<>(tv);
    }

    public static void setTvActiveCat(TextView tv) {
        tvActiveCat = new WeakReference<>(tv);
    }

    public static void setTvActiveMine(TextView tv) {
        tvActiveMine = new WeakReference<>(tv);
    }

    /**
     * 刷新水晶
     */
    public static void updateScore() {
        // Every registered view gets the same string; setText skips views that were never set or
        // have already been collected.
        String score = SpScore.getNoZeroScoreStr();
        setText(indexScoreTv, score);
        setText(freeTakeScoreTv, score);
        setText(mineScoreTv, score);
    }

    /**
     * 刷新活跃度
     */
    public static void updateActive() {
        String active = String.valueOf(SpActive.getActive());
        setText(tvActiveFreeTake, active);
        setText(tvActiveCat, active);
        setText(tvActiveMine, active);
    }

    private static void setText(WeakReference<TextView> ref, String text) {
        TextView tv = ref == null ? null : ref.get();
        if (tv != null) {
            tv.setText(text);
        }
    }
}
