/*
 * Shows the login screen, turns a button tap into a platform identity and exchanges it with the
 * server for a session. A tap first passes the fast-click check and the agreement checkbox.
 * doLogin then either runs WeChat or QQ auth through the auth manager or builds a tourist identity
 * on the device. Every path ends in login, which posts to app/appLogin. On success the user,
 * token, activity and score caches are written, a login event is broadcast and the screen closes.
 * The static listener is the only state shared across instances: start sets it and a successful
 * login consumes it.
 */
package com.pritania.core.login;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.cache.token.SpToken;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LoginBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.CommonUtil;
import com.pritania.util.DeviceUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import okhttp3.Call;

/**
 * Login gate: WeChat / QQ through the auth wrapper, or a tourist account on this device. The
 * agreement must be accepted first. After a successful login the caller's listener runs once.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Read and cleared only in a successful login response. Closing the screen without logging in
     * leaves it in place until the next start overwrites it.
     */
    private static OnLoginListener sListener;

    private CheckBox mCbAgree;
    private UmThreePlatformAuthManager mAuthManager;
    private LoadingDialog mLoadingDialog;

    /**
     * The listener is kept statically because an Intent cannot carry it; a later start replaces it.
     */
    public static void start(Context context, OnLoginListener listener) {
        sListener = listener;
        Intent starter = new Intent(context, LoginActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there; an Activity context starts the screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayout() {
        mAuthManager = new UmThreePlatformAuthManager(this);
        mLoadingDialog = new LoadingDialog(this);
        mCbAgree = findViewById(R.id.cb_login_agree);
        findViewById(R.id.iv_login_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_login_wechat).setOnClickListener(this::onLoginClick);
        findViewById(R.id.tv_login_qq).setOnClickListener(this::onLoginClick);
        findViewById(R.id.tv_login_tourist).setOnClickListener(this::onLoginClick);
        initAgreement(findViewById(R.id.tv_login_agreement));
    }

    /**
     * Each link range is found with indexOf and is 6 characters long, the bracketed title
     * including both brackets. With this text the user agreement starts at index 7 and covers 7 to
     * 13, and the privacy policy covers 14 to 20. If either title is removed from the text,
     * indexOf returns -1 and setSpan throws.
     */
    private void initAgreement(TextView textView) {
        String text = "我已阅读并同意《用户协议》和《隐私政策》";
        SpannableString span = new SpannableString(text);
        int userStart = text.indexOf("《用户协议》");
        int privacyStart = text.indexOf("《隐私政策》");
        span.setSpan(new LinkSpan(Constant.URL_USER_AGREEMENT), userStart, userStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new LinkSpan(ConfigManager.getInstance().getPRIVACY_POLICY_URL()), privacyStart, privacyStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        // Without LinkMovementMethod the TextView does not deliver touches to the ClickableSpans,
        // and the links would not open.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onLoginClick(View view) {
        // A tap that FastClickUtil reports as too fast for this button's id is dropped before any
        // dialog or login starts.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if (!mCbAgree.isChecked()) {
            // The disclaimer asks for the agreement; agreeing ticks the box and goes on with this login.
            DialogUtil.showLoginDisclaimerDialog(getSupportFragmentManager(), () -> {
                mCbAgree.setChecked(true);
                // Consent resumes the same login the user tapped, using the id captured from the
                // clicked view.
                doLogin(view.getId());
            });
            return;
        }
        doLogin(view.getId());
    }

    /**
     * Any id other than WeChat or QQ falls through to tourist login. That identity is built
     * locally from the device id, a value from CommonUtil.genUid, a default URL constant and the
     * Tourist platform, with no third-party auth.
     */
    private void doLogin(int id) {
        if (id == R.id.tv_login_wechat) {
            // The auth manager hands the platform's user info to login, so third-party and tourist
            // logins share one request path.
            mAuthManager.auth(LoginPlatform.Wechat, this::login);
        } else if (id == R.id.tv_login_qq) {
            mAuthManager.auth(LoginPlatform.QQ, this::login);
        } else {
            login(new ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), CommonUtil.genUid(),
                    Constant.URL_DEFAULT_DEAD, LoginPlatform.Tourist));
        }
    }

    /**
     * The loading dialog is shown before the request and cancelled first in both callbacks, so it
     * never stays up after a reply or an error.
     */
    private void login(ThreePlatformUserInfoEntity entity) {
        mLoadingDialog.show();
        MyHttpUtil.post("app/appLogin", LoginUtil.getLoginParameter(entity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.cancel();
                        ToastUtil.show("登录失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        mLoadingDialog.cancel();
                        // A reply counts as success only when it is non-null, resultCode is 1 and
                        // the body is present. Otherwise the server's message is shown if it has
                        // one, or a generic failure text, and nothing is cached.
                        if (response == null || response.getResultCode() != 1 || response.getResultBody() == null) {
                            ToastUtil.show(response != null && response.getResultMsg() != null ? response.getResultMsg() : "登录失败");
                            return;
                        }
                        LoginBean bean = response.getResultBody();
                        // The avatar URL and login platform come from the identity sent up, not
                        // from the server reply; the rest of the user record comes from the reply.
                        SpUser.saveUserInfo(new UserInfoEntity(bean.getUserId(), bean.getUid(), bean.getRegTime(),
                                bean.getName(), bean.getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
                        SpToken.saveToken(bean.getToken());
                        SpActive.saveActive(bean.getActivity());
                        MyApplication.updateActive();
                        SpScore.saveScore(bean.getIntegral());
                        MyApplication.updateScore();
                        // Other screens learn about the new login through this event rather than
                        // through the listener, which only the starter of this screen receives.
                        EventBusHelper.post(new LoginStatusEvent(true));
                        ToastUtil.show("登录成功");
                        // The listener is copied and the static field cleared before it runs, so
                        // it fires at most once and a later start cannot trigger an old one.
                        // finish only schedules the close, so the listener still runs within this
                        // callback.
                        OnLoginListener listener = sListener;
                        sListener = null;
                        finish();
                        if (listener != null) {
                            listener.onLogin();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result this activity receives is also passed to the auth manager, which started
        // the platform auth from this activity.
        mAuthManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is cancelled here so it does not outlive the activity's window when
        // the screen closes mid-request.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner, not static, because onClick opens the URL in H5Activity with the enclosing activity
     * as the context.
     */
    private class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            H5Activity.launch(LoginActivity.this, url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces the default link look: a fixed colour and no underline.
            ds.setColor(0xFF766BF5);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Runs once after a successful login.
     */
    public interface OnLoginListener {
        void onLogin();
    }
}
