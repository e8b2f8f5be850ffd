/*
 * Builds the settings screen once in initLayout, wiring rows that open web pages, wipe the HTTP
 * cache, or ask for confirmation before leaving or deleting the account. Deletion asks the server
 * first and runs the same local logout only when the server answers with result code 1. logout
 * resets the stored user, token, score and active values, notifies listeners over the event bus,
 * and restarts the task at the splash screen.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.HttpAPI;
import com.pritania.http.HttpConfig;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.AppUtils;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Settings: agreements, clear cache, version, log out and delete the account. Log-out and delete
 * are hidden when Constant.OPEN_NORMAL_LOGOUT is off. Both end on the splash screen, which logs in
 * as a tourist again.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("设置");
        ((TextView) findViewById(R.id.tv_setting_version)).setText("v" + AppUtils.getVersionCode(this));

        findViewById(R.id.rl_setting_agreement).setOnClickListener(v -> H5Activity.launch(this, Constant.URL_USER_AGREEMENT));
        findViewById(R.id.rl_setting_privacy).setOnClickListener(v -> H5Activity.launch(this, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
        findViewById(R.id.rl_setting_clear_cache).setOnClickListener(v -> {
            HttpConfig.deleteCache();
            ToastUtil.show("缓存已清除");
        });
        View logout = findViewById(R.id.tv_setting_logout);
        View delete = findViewById(R.id.tv_setting_delete_account);
        // Evaluated once while the layout is built, so both rows keep this visibility until the
        // activity is recreated. Both rows need the feature flag and a logged-in user.
        boolean show = Constant.OPEN_NORMAL_LOGOUT && SpUser.checkLogin();
        logout.setVisibility(show ? View.VISIBLE : View.GONE);
        delete.setVisibility(show ? View.VISIBLE : View.GONE);
        // Nothing is cleared until the user confirms in the dialog; the callback ignores its
        // argument and calls logout directly.
        logout.setOnClickListener(v -> DialogUtil.showFreeDialog(this, "确定退出登录吗？", "退出登录", true, o -> logout()));
        delete.setOnClickListener(v -> DialogUtil.showFreeDialog(this, "注销后账号的水晶、活跃度和兑换记录将全部清除且无法恢复，确定注销吗？",
                "确定注销", true, o -> deleteAccount()));
    }

    private void deleteAccount() {
        MyHttpUtil.postWithToken(HttpAPI.DELETE_ACCOUNT, new HashMap<>())
                .execute(new ClassCallBack<Result<Object>>() {
                    // On a transport error nothing local is cleared, so the user stays logged in
                    // and can try again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("注销失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<Object> response, int id) {
                        // Only result code 1 counts as success. A null response or any other code
                        // keeps the session and shows the server's message if it is non-empty,
                        // otherwise a generic failure text.
                        if (response != null && response.getResultCode() == 1) {
                            ToastUtil.show("账号已注销");
                            logout();
                        } else {
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "注销失败");
                        }
                    }
                });
    }

    /**
     * Forgets the user locally and restarts from the splash screen.
     */
    private void logout() {
        SpUser.saveUserInfo(new UserInfoEntity("", "", "", "", "", "", null));
        SpToken.clear();
        SpScore.saveScore(0);
        SpActive.saveActive(0);
        MyApplication.updateScore();
        MyApplication.updateActive();
        HttpConfig.deleteCache();
        // Posted before the restart so that screens still alive can react to the logged-out state
        // before the task is cleared.
        EventBusHelper.post(new LoginStatusEvent(false));
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK combined with NEW_TASK removes every activity in the task, so back navigation
        // cannot return to screens built for the old account. finish() also ends this one
        // explicitly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
