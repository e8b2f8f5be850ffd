/*
 * Connects PhotoViewActivity's pager and ad container fields to views in its layout and detaches
 * them again on unbind. The one-argument constructor searches the window's decor view, so it can
 * only find these views after the content view has been set.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds the views for PhotoViewActivity; unbind reverses it and may run only once.
 */
public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_show, "field 'viewPager'", ViewPager.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.viewPager = null;
    target.mFlAd = null;
  }
}
