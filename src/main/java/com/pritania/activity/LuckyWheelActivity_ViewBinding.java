/*
 * Looks up the toolbar, title-right text, wheel layout, times counter, add-time row and ad
 * container of a LuckyWheelActivity by id and stores them in its fields. unbind sets those fields
 * back to null. All lookups happen in the constructor, so a missing id or a wrong view class fails
 * at bind time rather than at first use.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.luckywheel.LuckyWheelLayout;

/**
 * Binds the views for LuckyWheelActivity; unbind reverses it and may run only once.
 */
public class LuckyWheelActivity_ViewBinding implements Unbinder {
  private LuckyWheelActivity target;

  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target) {
    // Searching from the decor view requires the activity's content view to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LuckyWheelActivity_ViewBinding(final LuckyWheelActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mLuckyWheel = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'mLuckyWheel'", LuckyWheelLayout.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mLlAddTime = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mLlAddTime'", LinearLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and cleared first, which lets the null check reject a repeated
    // call.
    LuckyWheelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleRight = null;
    target.mLuckyWheel = null;
    target.mTvTimes = null;
    target.mLlAddTime = null;
    target.mFlAd = null;
  }
}
