/*
 * Looks up the five views SplashActivity marks with BindView and assigns them to its fields;
 * unbind clears them again.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The window's decor view is the root that all five ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup is a required one, so a missing id or a wrong view type fails here during
    // binding.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.splashContainer, "field 'mFlContainer'", FrameLayout.class);
    target.progressView = Utils.findRequiredView(source, R.id.iv_progress_view, "field 'progressView'");
    target.progressViewLayout = Utils.findRequiredView(source, R.id.iv_progress_view_layout, "field 'progressViewLayout'");
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTv'", TextView.class);
    target.progressCardView = Utils.findRequiredViewAsType(source, R.id.cv_CardView, "field 'progressCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's own null checks on progressViewLayout and progressTv stop work on
    // the released views.
    target.mFlContainer = null;
    target.progressView = null;
    target.progressViewLayout = null;
    target.progressTv = null;
    target.progressCardView = null;
  }
}
