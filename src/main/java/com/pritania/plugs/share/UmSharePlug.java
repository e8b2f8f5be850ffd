/*
 * Lazily created singleton that starts a fixed-text share through ShareAction with the given
 * listener as its callback; hosting activities pass their onActivityResult data through the static
 * method to UMShareAPI.
 */
package com.pritania.plugs.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

/**
 * Shares the app through the share SDK; the result reaches the given listener.
 */
public class UmSharePlug {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile UmSharePlug instance;

    public static UmSharePlug getInstance() {
        if (instance == null) {
            synchronized (UmSharePlug.class) {
                if (instance == null) {
                    instance = new UmSharePlug();
                }
            }
        }
        return instance;
    }

    public void share(Activity activity, UmShareListener listener) {
        // A missing or finishing activity starts no share, and the listener never hears back.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ShareAction(activity)
                .withText("每天签到抽碎片，水晶兑好礼，快来一起玩吧！")
                .setCallback(listener)
                .share();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
