/*
 * Lazily created singleton holding sign-in progress in SPUtils. Today's sign-in flag and both
 * video counters append today's yyyyMMdd date to their keys, so they reset each day. The 6th- and
 * 7th-day prize states use fixed keys and persist until set again. Each counter is incremented by
 * reading through its getter and writing one more.
 */
package com.pritania.common;

import android.app.Activity;
import android.content.Context;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 签到状态: today's sign, the videos watched toward today's sign / make-up sign, and the 6th/7th
 * day prize states (0 none, 1 claimable, 2 claimed).
 */
public class SignInManager {

    private static final String SIGN_IN = "sign_in_today";
    private static final String SIGN_IN_VIDEOS = "sign_in_videos_times";
    private static final String SUP_SIGN_IN_VIDEOS = "sup_sign_in_videos_times";
    private static final String STATUS_RECEIVE_6_DAYS = "sign_in_status_receive_6_days";
    private static final String STATUS_RECEIVE_7_DAYS = "sign_in_status_receive_7_days";

    private static volatile SignInManager instance;

    public static SignInManager getInstance() {
        if (instance == null) {
            synchronized (SignInManager.class) {
                if (instance == null) {
                    instance = new SignInManager();
                }
            }
        }
        return instance;
    }

    private String today() {
        // Every dated key in this class uses this one format, so they all change day together.
        return DateUtil.format("yyyyMMdd", new Date());
    }

    public boolean isSignIn(Context context) {
        return (boolean) SPUtils.get(SIGN_IN + today(), false);
    }

    public void signIn(Activity activity) {
        // Only writes today's key; isSignIn on a later day reads a different key and stays false
        // until signIn runs that day.
        SPUtils.put(SIGN_IN + today(), true);
    }

    public int getSignInVideosTimes() {
        return (int) SPUtils.get(SIGN_IN_VIDEOS + today(), 0);
    }

    public void addSignInVideosTimes() {
        // Two videos already watched today becomes 3; tomorrow's key starts again at 0.
        SPUtils.put(SIGN_IN_VIDEOS + today(), getSignInVideosTimes() + 1);
    }

    public int getSupSignInVideosTimes() {
        return (int) SPUtils.get(SUP_SIGN_IN_VIDEOS + today(), 0);
    }

    public void addSupSignInVideosTimes() {
        SPUtils.put(SUP_SIGN_IN_VIDEOS + today(), getSupSignInVideosTimes() + 1);
    }

    public int getStatusReceive6Days() {
        // Not date-keyed: a stored 1 stays claimable across days until setStatusReceive6Days
        // writes another value, such as 2.
        return (int) SPUtils.get(STATUS_RECEIVE_6_DAYS, 0);
    }

    public void setStatusReceive6Days(int status) {
        SPUtils.put(STATUS_RECEIVE_6_DAYS, status);
    }

    public int getStatusReceive7Days() {
        return (int) SPUtils.get(STATUS_RECEIVE_7_DAYS, 0);
    }

    public void setStatusReceive7Days(int status) {
        SPUtils.put(STATUS_RECEIVE_7_DAYS, status);
    }
}
