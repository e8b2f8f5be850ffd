/*
 * Runs a platform login through UMShareAPI for the Activity it was built with, turning the SDK's
 * result map into a ThreePlatformUserInfoEntity for the AuthCallBack. Only a completed result that
 * has a uid reaches the callback; errors, cancellations and missing uids end in a toast alone. The
 * host activity must pass its onActivityResult calls through this manager so the SDK receives the
 * authorisation result.
 */
package com.pritania.plugs.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.config.Constant;
import com.sw.basiclib.enums.LoginPlatform;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * WeChat / QQ authorisation through the share SDK; hands back the account as a
 * ThreePlatformUserInfoEntity.
 */
public class UmThreePlatformAuthManager {

    private final Activity activity;

    public UmThreePlatformAuthManager(Activity activity) {
        this.activity = activity;
    }

    public void auth(LoginPlatform platform, AuthCallBack callBack) {
        // Any platform other than QQ is sent to WeChat.
        SHARE_MEDIA media = platform == LoginPlatform.QQ ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN;
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // A null map or an empty uid is treated as a failed authorisation, and the
                // callback is never called.
                String uid = map == null ? null : map.get("uid");
                if (TextUtils.isEmpty(uid)) {
                    ToastUtil.show("授权失败");
                    return;
                }
                String name = map.get("name");
                String icon = map.get("iconurl");
                if (callBack != null) {
                    // A missing name falls back to a fixed default name and a missing icon to
                    // Constant.URL_DEFAULT_DEAD. The requested platform is recorded, not
                    // share_media.
                    callBack.onAuth(new ThreePlatformUserInfoEntity(uid, TextUtils.isEmpty(name) ? "用户" : name,
                            TextUtils.isEmpty(icon) ? Constant.URL_DEFAULT_DEAD : icon, platform));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Errors and cancellations only show a toast; the caller gets no callback in
                // either case.
                ToastUtil.show("授权失败，请稍后再试或使用游客登录");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtil.show("授权取消");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public interface AuthCallBack {
        void onAuth(ThreePlatformUserInfoEntity entity);
    }
}
