/*
 * Binds GameListFragment's four visibility-controlled images to its fields and attaches a
 * debouncing click listener to seven entries, all forwarding to onViewClicked. unbind() undoes
 * both and may run only once. The ids here must stay in step with the @BindView and @OnClick ids
 * in GameListFragment.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class GameListFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); a null value makes a repeated unbind() throw.
   */
  private GameListFragment target;

  /**
   * Views that received a listener, held so unbind() can detach it. The last three (jika, lucky
   * wheel, zero draw) have no fragment field.
   */
  private View clockInClick;

  private View daTiClick;

  private View oneLineClick;

  private View cardComposeClick;

  private View jikaClick;

  private View luckyWheelClick;

  private View zeroDrawClick;

  public GameListFragment_ViewBinding(GameListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if its id is missing from source, and castView throws if the view is
    // not an ImageView, so the layout must contain all seven ids with the matching types.
    view = Utils.findRequiredView(source, R.id.shijie_daka, "field 'mIvClockIn' and method 'onViewClicked'");
    target.mIvClockIn = Utils.castView(view, R.id.shijie_daka, "field 'mIvClockIn'", ImageView.class);
    clockInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, so only clearing the listener
        // in unbind() stops these calls.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sihije_dati, "field 'mIvDaTi' and method 'onViewClicked'");
    target.mIvDaTi = Utils.castView(view, R.id.sihije_dati, "field 'mIvDaTi'", ImageView.class);
    daTiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shijie_one_line, "field 'mIvOneLine' and method 'onViewClicked'");
    target.mIvOneLine = Utils.castView(view, R.id.shijie_one_line, "field 'mIvOneLine'", ImageView.class);
    oneLineClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shijie_card_compose, "field 'mIvCardCompose' and method 'onViewClicked'");
    target.mIvCardCompose = Utils.castView(view, R.id.shijie_card_compose, "field 'mIvCardCompose'", ImageView.class);
    cardComposeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding: the description names just the method, since no field is assigned.
    view = Utils.findRequiredView(source, R.id.shijie_jika, "method 'onViewClicked'");
    jikaClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shijie_lucky_wheel, "method 'onViewClicked'");
    luckyWheelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shijie_zero_draw, "method 'onViewClicked'");
    zeroDrawClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields first, then the listeners. Afterwards the fragment's image fields are null
   * and taps on the seven views no longer reach onViewClicked.
   */
  @Override
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled right after the check, so the first call is what makes any later call throw.
    this.target = null;

    target.mIvClockIn = null;
    target.mIvDaTi = null;
    target.mIvOneLine = null;
    target.mIvCardCompose = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep a
    // path back to the fragment.
    clockInClick.setOnClickListener(null);
    clockInClick = null;
    daTiClick.setOnClickListener(null);
    daTiClick = null;
    oneLineClick.setOnClickListener(null);
    oneLineClick = null;
    cardComposeClick.setOnClickListener(null);
    cardComposeClick = null;
    jikaClick.setOnClickListener(null);
    jikaClick = null;
    luckyWheelClick.setOnClickListener(null);
    luckyWheelClick = null;
    zeroDrawClick.setOnClickListener(null);
    zeroDrawClick = null;
  }
}
