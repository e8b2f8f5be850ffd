// Stand-in for Umeng share's UMShareAPI: authorisation completes as the platform account signed in on this device (one per platform and device).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Unlike Umeng, which opens the platform's app to authorise, this stub completes at once with
     * an account built from ANDROID_ID.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> account = new HashMap<>();
        account.put("uid", platform.name() + "_" + device);
        account.put("name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + (device == null ? "" : device.substring(Math.max(0, device.length() - 4))));
        account.put("iconurl", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 0, account));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
