// Stand-in for Umeng share's ShareAction: shares nothing; reports the share as started and done, so share-rewarded jobs go on.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onStart(SHARE_MEDIA.WEIXIN);
                listener.onResult(SHARE_MEDIA.WEIXIN);
            });
        }
    }
}
