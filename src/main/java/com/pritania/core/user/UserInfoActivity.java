/*
 * Fills the account page from the locally cached SpUser data, then fetches the server's
 * AccountBean in the background for the account-replace dialog. Platform binding runs as confirm
 * dialog, then mAuthManager.auth, then checkThirdAccount. checkThirdAccount opens either the
 * replace dialog or a confirm dialog that calls migrateAccount. migrateAccount and switchAccount
 * both end in saveLogin, which rewrites the local user, token, score and activity caches, posts a
 * login event and redraws the page. Phone binding validates the number locally, posts it, then
 * patches only the cached phone. One mLoadingDialog serves every request and is cancelled on
 * destroy.
 */
package com.pritania.core.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.token.SpToken;
import com.pritania.core.login.LoginUtil;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LoginBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.cache.user.UserInfoEntity;
import com.sw.basiclib.enums.LoginPlatform;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Account page: who is logged in, binding a tourist account to WeChat / QQ (its data moves with
 * it), and binding a phone number. A first phone bind returns result 33, which the mine page
 * rewards.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Passed to setResult only after a successful phone bind; this activity sets no other result.
     */
    public static final int RESULT_BIND_PHONE = 33;

    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvId;
    private TextView mTvPlatform;
    private TextView mTvPhone;
    private EditText mEtPhone;
    private View mLlBind;
    private View mLlPhone;
    private UmThreePlatformAuthManager mAuthManager;
    private LoadingDialog mLoadingDialog;
    /**
     * Stays null until getAccountInfo succeeds; currentAccount falls back to the local cache
     * meanwhile.
     */
    private AccountBean mAccount;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("个人信息");
        mIvHead = findViewById(R.id.iv_user_info_head);
        mTvName = findViewById(R.id.tv_user_info_name);
        mTvId = findViewById(R.id.tv_user_info_id);
        mTvPlatform = findViewById(R.id.tv_user_info_platform);
        mTvPhone = findViewById(R.id.tv_user_info_phone);
        mEtPhone = findViewById(R.id.et_user_info_phone);
        mLlBind = findViewById(R.id.ll_user_info_bind);
        mLlPhone = findViewById(R.id.ll_user_info_phone_bind);
        // The manager needs onActivityResult forwarded to it, which the override at the end of
        // this class does.
        mAuthManager = new UmThreePlatformAuthManager(this);
        mLoadingDialog = new LoadingDialog(this);

        findViewById(R.id.tv_user_info_bind_wechat).setOnClickListener(v -> bindPlatform(v, LoginPlatform.Wechat));
        findViewById(R.id.tv_user_info_bind_qq).setOnClickListener(v -> bindPlatform(v, LoginPlatform.QQ));
        findViewById(R.id.tv_user_info_bind_phone).setOnClickListener(v -> bindPhone());
        // Draws the cached user first so the page is filled at once, then starts the background
        // account fetch.
        showUser();
        getAccountInfo();
    }

    private void showUser() {
        // When logged out, both bind sections are hidden and the ID and avatar views are left
        // untouched.
        if (!SpUser.checkLogin()) {
            mTvName.setText("未登录");
            mLlBind.setVisibility(View.GONE);
            mLlPhone.setVisibility(View.GONE);
            return;
        }
        UserInfoEntity user = SpUser.getUserInfo();
        mTvName.setText(user.getName());
        mTvId.setText("ID：" + user.getUid());
        ImageUtils.loadImgByUrl(mIvHead, user.getIconUrl());
        LoginPlatform platform = user.getLoginPlatform();
        // Any platform other than WeChat or QQ, including null, is labelled as a tourist login.
        mTvPlatform.setText(platform == LoginPlatform.Wechat ? "微信登录" : platform == LoginPlatform.QQ ? "QQ登录" : "游客登录");
        // Only a tourist account can be bound to a platform.
        mLlBind.setVisibility(platform == LoginPlatform.Wechat || platform == LoginPlatform.QQ ? View.GONE : View.VISIBLE);
        // The phone comes from the cached user, which bindPhone and saveLogin keep up to date.
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            mTvPhone.setText("未绑定");
            mLlPhone.setVisibility(View.VISIBLE);
        } else {
            // Masks the middle four digits of an 11-digit number: "12345678901" shows as
            // "123****8901". Other lengths are shown unmasked.
            mTvPhone.setText(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            // A bound phone hides the bind section, so a number is bound only once from this page.
            mLlPhone.setVisibility(View.GONE);
        }
    }

    private String getPhone() {
        // Returns null when logged out, which showUser would treat as unbound.
        return SpUser.checkLogin() ? SpUser.getUserInfo().getTelephone() : null;
    }

    private void getAccountInfo() {
        // With no login there is no token to send, so no request is made and mAccount stays null.
        if (!SpUser.checkLogin()) {
            return;
        }
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_ACCOUNT_INFO, new HashMap<>())
                .execute(new ClassCallBack<Result<AccountBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result<AccountBean> response, int id) {
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                            mAccount = response.getResultBody();
                        }
                    }
                });
    }

    /**
     * Used as the current account in the replace dialog. Without a server result, it carries only
     * the uid, name and icon from the cache.
     */
    private AccountBean currentAccount() {
        if (mAccount != null) {
            return mAccount;
        }
        AccountBean bean = new AccountBean();
        UserInfoEntity user = SpUser.getUserInfo();
        bean.setUid(user.getUid());
        bean.setName(user.getName());
        bean.setIconUrl(user.getIconUrl());
        return bean;
    }

    private void bindPlatform(View view, LoginPlatform platform) {
        // Drops repeated taps on the same button before any dialog opens.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        DialogUtil.showBindingAlertDialog(this, new com.pritania.core.user.dialog.BindingAlertDialog.Listener() {
            @Override
            public void onConfirm() {
                // The platform's user info returned by auth is passed to checkThirdAccount.
                mAuthManager.auth(platform, UserInfoActivity.this::checkThirdAccount);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * An unused platform account is bound at once (after a confirm); one already in use asks
     * which account to keep.
     */
    private void checkThirdAccount(ThreePlatformUserInfoEntity entity) {
        // Looks the platform account up by its uid and platform name, to learn whether it already
        // belongs to an account.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", entity.getUid());
        params.put("loginPlatform", entity.getLoginPlatform().name());
        mLoadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.URL_GET_THIRD_ACCOUNT_INFO, params)
                .execute(new ClassCallBack<Result<AccountBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.cancel();
                        ToastUtil.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<AccountBean> response, int id) {
                        mLoadingDialog.cancel();
                        // A body with a non-empty uid means the platform already has its own
                        // account, so the user chooses which one to keep.
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                                && !TextUtils.isEmpty(response.getResultBody().getUid())) {
                            // The replace dialog gets the platform info, the current account and
                            // the platform's existing account.
                            DialogUtil.showBindingReplaceDialog(UserInfoActivity.this, entity, currentAccount(), response.getResultBody());
                        } else {
                            // Any other outcome, including a non-1 result code, is treated as an
                            // unused platform account; the confirm dialog shows the platform's own
                            // name and icon.
                            AccountBean target = new AccountBean();
                            target.setUid(entity.getUid());
                            target.setName(entity.getName());
                            target.setIconUrl(entity.getIconUrl());
                            // Anything other than QQ uses the WeChat wording in the message.
                            String platformName = entity.getLoginPlatform() == LoginPlatform.QQ ? "QQ" : "微信";
                            DialogUtil.showBindingDialog(UserInfoActivity.this, target,
                                    "确定将当前账号绑定到" + platformName + "吗？绑定后请使用" + platformName + "登录",
                                    new com.pritania.core.user.dialog.BindingDialog.Listener() {
                                        @Override
                                        public void onConfirm() {
                                            // cover is false because the platform has no account
                                            // to replace.
                                            migrateAccount(entity, false);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Moves the current account onto the platform account; cover replaces the platform's old
     * account. The local activity points are migrated after.
     */
    public void migrateAccount(ThreePlatformUserInfoEntity entity, boolean cover) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", entity.getUid());
        params.put("name", entity.getName());
        params.put("iconUrl", entity.getIconUrl());
        params.put("loginPlatform", entity.getLoginPlatform().name());
        // The server receives "1" to replace the platform's existing account and "0" otherwise.
        params.put("cover", cover ? "1" : "0");
        mLoadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.URL_MIGRATE_ACCOUNT, params)
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.cancel();
                        ToastUtil.show("绑定失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        mLoadingDialog.cancel();
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                            // The local login is replaced before the activity migration runs, so
                            // the migration starts with the new login already cached.
                            saveLogin(response.getResultBody(), entity);
                            ActiveModel.getInstance().migrateActivity();
                            ToastUtil.show("绑定成功");
                        } else {
                            // Shows the server's message when there is one, else a default text;
                            // local caches are left unchanged.
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "绑定失败");
                        }
                    }
                });
    }

    /**
     * Logs in as the account the platform is already bound to.
     */
    public void switchAccount(ThreePlatformUserInfoEntity entity) {
        mLoadingDialog.show();
        // Sent without the current token: this is a fresh login with the platform's credentials.
        // No migrateActivity call follows, so the current account's local activity is not moved.
        MyHttpUtil.post(HttpAPI.URL_LOGIN, LoginUtil.getLoginParameter(entity, MyApplication.getAppContext()))
                .execute(new ClassCallBack<Result<LoginBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.cancel();
                        ToastUtil.show("切换失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<LoginBean> response, int id) {
                        mLoadingDialog.cancel();
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                            saveLogin(response.getResultBody(), entity);
                            ToastUtil.show("已切换账号");
                        } else {
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "切换失败");
                        }
                    }
                });
    }

    private void saveLogin(LoginBean bean, ThreePlatformUserInfoEntity entity) {
        // Server fields fill the user record, but the icon and login platform come from the
        // platform entity.
        SpUser.saveUserInfo(new UserInfoEntity(bean.getUserId(), bean.getUid(), bean.getRegTime(), bean.getName(),
                bean.getTelephone(), entity.getIconUrl(), entity.getLoginPlatform()));
        // An empty token keeps the stored token instead of overwriting it with nothing.
        if (!TextUtils.isEmpty(bean.getToken())) {
            SpToken.saveToken(bean.getToken());
        }
        // Each cache is saved before MyApplication is told to refresh, so the refresh reads the
        // new values.
        SpScore.saveScore(bean.getIntegral());
        MyApplication.updateScore();
        SpActive.saveActive(bean.getActivity());
        MyApplication.updateActive();
        // Tells other screens the login changed, so they can reload.
        EventBusHelper.post(new LoginStatusEvent(true));
        // Redraws the page, which now hides the bind section because the platform is WeChat or QQ.
        showUser();
    }

    private void bindPhone() {
        String phone = mEtPhone.getText().toString().trim();
        // The whole trimmed input must be 1 followed by ten digits. For example, "12345678901"
        // passes, while "02345678901" or a 10-digit number shows the toast.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        mLoadingDialog.show();
        MyHttpUtil.postWithToken(HttpAPI.URL_BIND_PHONE, params)
                .execute(new ClassCallBack<Result<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingDialog.cancel();
                        ToastUtil.show("绑定失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<String> response, int id) {
                        mLoadingDialog.cancel();
                        // Success needs only code 1; the String body is not read.
                        if (response == null || response.getResultCode() != 1) {
                            ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "绑定失败");
                            return;
                        }
                        // Rebuilds the cached user with every field kept and only the phone
                        // replaced by the number just sent.
                        UserInfoEntity user = SpUser.getUserInfo();
                        SpUser.saveUserInfo(new UserInfoEntity(user.getUserId(), user.getUid(), user.getRegTime(), user.getName(),
                                phone, user.getIconUrl(), user.getLoginPlatform()));
                        ToastUtil.show("绑定成功");
                        // Lets the screen that opened this page know a phone was bound while it
                        // was open.
                        setResult(RESULT_BIND_PHONE);
                        // Redraws the page to show the masked number and hide the bind section.
                        showUser();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform login flows return here, and the auth manager needs the result to complete the
        // auth call.
        mAuthManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            // Cancelling the shared loading dialog before the activity goes keeps its window from
            // outliving the activity.
            mLoadingDialog.cancel();
        }
        super.onDestroy();
    }
}
