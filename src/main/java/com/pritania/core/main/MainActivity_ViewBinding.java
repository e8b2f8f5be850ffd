/*
 * Wires MainActivity's tab cover image, tab layout, view pager and mine red-point view into its
 * fields, and routes cover clicks to onViewClicked. Construction does all lookups at once. unbind
 * nulls the fields and removes the click listener, and a second unbind throws. The cover view is
 * looked up twice, once as a field and once for its click handler.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

/**
 * Binds the views and click handlers for MainActivity; unbind reverses it and may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivMainTabCoverView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, the lookup covers the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from the layout, so a layout without any of
    // these views fails at bind time rather than later.
    target.ivMainTabCover = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_cover, "field 'ivMainTabCover'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mineRedPoint = Utils.findRequiredView(source, R.id.am_mine_red_point, "field 'mineRedPoint'");
    // The cover view is kept in its own field so unbind can remove the click listener even after
    // target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.iv_main_tab_cover, "method 'onViewClicked'");
    ivMainTabCoverView = view;
    // The debouncing listener drops a click that arrives too soon after another, so onViewClicked
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainTabCover = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mineRedPoint = null;

    ivMainTabCoverView.setOnClickListener(null);
    ivMainTabCoverView = null;
  }
}
