/*
 * Wires RafflePoolRecordActivity's toolbar, title texts, picture pager, tab layout and ad
 * container into its fields. Construction does all lookups at once. unbind nulls them again, and a
 * second unbind throws. No click handlers are bound here, so unbind only clears fields.
 */
package com.pritania.core.raffle_pool.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

/**
 * Binds the views for RafflePoolRecordActivity; unbind reverses it and may run only once.
 */
public class RafflePoolRecordActivity_ViewBinding implements Unbinder {
  private RafflePoolRecordActivity target;

  public RafflePoolRecordActivity_ViewBinding(RafflePoolRecordActivity target) {
    // Without an explicit source, the lookup covers the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RafflePoolRecordActivity_ViewBinding(final RafflePoolRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a mismatched
    // layout fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vp_pic, "field 'vpPic'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RafflePoolRecordActivity target = this.target;
    // The target is cleared before its fields, so any repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.vpPic = null;
    target.mTabLayout = null;
    target.mFlAd = null;
  }
}
