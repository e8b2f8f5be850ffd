/*
 * Share-result callback that keeps its activity weakly and shows a toast for success, error or
 * cancel only while that activity exists and is not finishing; onStart does nothing. Subclasses
 * can call getActivity, which may return null once the activity has been collected.
 */
package com.pritania.plugs.share;

import android.app.Activity;

import com.lanrotro.toast.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * Share result listener; the base methods toast the outcome while the activity is alive.
 */
public class UmShareListener implements UMShareListener {
    /**
     * Held weakly so a share still in flight does not keep a closed activity in memory.
     */
    private final WeakReference<Activity> activity;

    public UmShareListener(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    private boolean alive() {
        Activity a = activity.get();
        return a != null && !a.isFinishing();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (alive()) {
            ToastUtil.show("分享成功");
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (alive()) {
            ToastUtil.show("分享失败");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (alive()) {
            ToastUtil.show("分享取消");
        }
    }
}
