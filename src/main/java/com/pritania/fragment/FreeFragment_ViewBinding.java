/*
 * Wires FreeFragment's views to its fields and click handler from an inflated layout root, and
 * later tears that wiring down. The constructor looks up each required view by id, casts it where
 * a typed field exists, and stores it in the fragment. It installs a debouncing listener on twelve
 * clickable views, and all of them forward to the fragment's single onViewClicked(View). The
 * binding keeps its own references to those twelve views so unbind() can detach their listeners.
 * unbind() must follow construction and may run only once; afterwards the fragment's bound fields
 * and this object's view references are all null.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class FreeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the bindings as already released and makes a second
   * unbind() throw.
   */
  private FreeFragment target;

  /**
   * Each ...Click field holds a view that received a click listener and exists only so unbind()
   * can remove it. Four of them (explain, both exchange buttons, draw) have no matching fragment
   * field.
   */
  private View llWatchVideo1Click;

  private View llSignInClick;

  private View llWatchVideo2Click;

  private View llWatchVideo5Click;

  private View llWatchVideo3Click;

  private View llWatchVideo4Click;

  private View llShareClick;

  private View ivRefreshBallClick;

  private View tvExplainClick;

  private View ffActiveExchangeBtnClick;

  private View ffScoreExchangeBtnClick;

  private View ffToDrawClick;

  /**
   * source is the root of FreeFragment's inflated layout. Every lookup below is required, so if
   * any id is absent the constructor throws part way through, and the fragment keeps only the
   * fields bound before that point.
   */
  public FreeFragment_ViewBinding(FreeFragment target, View source) {
    this.target = target;

    View view;
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvActiveCat = Utils.findRequiredViewAsType(source, R.id.tv_active_cat, "field 'mTvActiveCat'", TextView.class);
    target.mTvWatchVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video1, "field 'mTvWatchVideo1'", TextView.class);
    // Clickable entries are looked up once as a plain View and then cast for the field. The
    // description names both the field and the method, so a missing-view error identifies every
    // binding that depended on this id.
    view = Utils.findRequiredView(source, R.id.ll_watch_video1, "field 'mLlWatchVideo1' and method 'onViewClicked'");
    // castView throws if the ll_watch_video1 view is not a ConstraintLayout, so changing that
    // element's type in the layout means changing the fragment field's type too.
    target.mLlWatchVideo1 = Utils.castView(view, R.id.ll_watch_video1, "field 'mLlWatchVideo1'", ConstraintLayout.class);
    llWatchVideo1Click = view;
    // DebouncingOnClickListener drops a click that lands while an earlier click is still being
    // debounced, so a fast double tap reaches onViewClicked once. Because all twelve listeners
    // call the same method, the fragment must tell the entries apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the constructor parameter captured by the anonymous class, not this.target.
        // Nulling the field in unbind() therefore does not stop this call; only removing the
        // listener does.
        target.onViewClicked(p0);
      }
    });
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'mLlSignIn' and method 'onViewClicked'");
    target.mLlSignIn = Utils.castView(view, R.id.ll_sign_in, "field 'mLlSignIn'", ConstraintLayout.class);
    llSignInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo2 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video2, "field 'mTvWatchVideo2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video2, "field 'mLlWatchVideo2' and method 'onViewClicked'");
    target.mLlWatchVideo2 = Utils.castView(view, R.id.ll_watch_video2, "field 'mLlWatchVideo2'", ConstraintLayout.class);
    llWatchVideo2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo5 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video5, "field 'mTvWatchVideo5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video5, "field 'mLlWatchVideo5' and method 'onViewClicked'");
    target.mLlWatchVideo5 = Utils.castView(view, R.id.ll_watch_video5, "field 'mLlWatchVideo5'", ConstraintLayout.class);
    llWatchVideo5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo3 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video3, "field 'mTvWatchVideo3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video3, "field 'mLlWatchVideo3' and method 'onViewClicked'");
    target.mLlWatchVideo3 = Utils.castView(view, R.id.ll_watch_video3, "field 'mLlWatchVideo3'", ConstraintLayout.class);
    llWatchVideo3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo4 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video4, "field 'mTvWatchVideo4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video4, "field 'mLlWatchVideo4' and method 'onViewClicked'");
    target.mLlWatchVideo4 = Utils.castView(view, R.id.ll_watch_video4, "field 'mLlWatchVideo4'", ConstraintLayout.class);
    llWatchVideo4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", ConstraintLayout.class);
    llShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a ConstraintLayout field; unlike the other ll_ entries, it gets no click
    // listener.
    target.mLlCurrentActive = Utils.findRequiredViewAsType(source, R.id.ll_current_active, "field 'mLlCurrentActive'", ConstraintLayout.class);
    // An ImageView rather than a ConstraintLayout, but it routes to the same handler as the list
    // entries.
    view = Utils.findRequiredView(source, R.id.iv_refresh_ball, "field 'mIvRefreshBall' and method 'onViewClicked'");
    target.mIvRefreshBall = Utils.castView(view, R.id.iv_refresh_ball, "field 'mIvRefreshBall'", ImageView.class);
    ivRefreshBallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through tv_share_text the views are display-only: typed lookups with no listener,
    // so unbind() only nulls their fields.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.ivGetVideo1 = Utils.findRequiredViewAsType(source, R.id.iv_get_video1, "field 'ivGetVideo1'", ImageView.class);
    target.ivGetVideo2 = Utils.findRequiredViewAsType(source, R.id.iv_get_video2, "field 'ivGetVideo2'", ImageView.class);
    target.ivGetVideo3 = Utils.findRequiredViewAsType(source, R.id.iv_get_video3, "field 'ivGetVideo3'", ImageView.class);
    target.ivGetVideo4 = Utils.findRequiredViewAsType(source, R.id.iv_get_video4, "field 'ivGetVideo4'", ImageView.class);
    target.ivGetVideo5 = Utils.findRequiredViewAsType(source, R.id.iv_get_video5, "field 'ivGetVideo5'", ImageView.class);
    target.ivGetSignIn = Utils.findRequiredViewAsType(source, R.id.iv_get_sign_in, "field 'ivGetSignIn'", ImageView.class);
    target.ivGetShare = Utils.findRequiredViewAsType(source, R.id.iv_get_share, "field 'ivGetShare'", ImageView.class);
    target.mTvWatchVideo1Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video1_text, "field 'mTvWatchVideo1Text'", TextView.class);
    target.mTvWatchVideo2Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video2_text, "field 'mTvWatchVideo2Text'", TextView.class);
    target.mTvWatchVideo3Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video3_text, "field 'mTvWatchVideo3Text'", TextView.class);
    target.mTvWatchVideo4Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video4_text, "field 'mTvWatchVideo4Text'", TextView.class);
    target.mTvWatchVideo5Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video5_text, "field 'mTvWatchVideo5Text'", TextView.class);
    target.mTvSignInText = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_text, "field 'mTvSignInText'", TextView.class);
    target.mTvShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'mTvShareText'", TextView.class);
    // The remaining four clickable views have no fragment field. The description names only the
    // method, and the binding's own reference is the sole handle unbind() has on them.
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    tvExplainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_active_exchange_btn, "method 'onViewClicked'");
    ffActiveExchangeBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_score_exchange_btn, "method 'onViewClicked'");
    ffScoreExchangeBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_to_draw, "method 'onViewClicked'");
    ffToDrawClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the fragment's view references and detaches every listener the constructor installed,
   * so these views stop calling back into the fragment. After this, any use of a bound field in
   * the fragment sees null.
   */
  @Override
  public void unbind() {
    FreeFragment target = this.target;
    // A second call reaches this check because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field, so if a later step failed, a repeated call would still be rejected
    // rather than run part of the work again.
    this.target = null;

    target.mTvScore = null;
    target.mTvActive = null;
    target.mTvActiveCat = null;
    target.mTvWatchVideo1 = null;
    target.mLlWatchVideo1 = null;
    target.mTvSignIn = null;
    target.mLlSignIn = null;
    target.mTvWatchVideo2 = null;
    target.mLlWatchVideo2 = null;
    target.mTvWatchVideo5 = null;
    target.mLlWatchVideo5 = null;
    target.mTvWatchVideo3 = null;
    target.mLlWatchVideo3 = null;
    target.mTvWatchVideo4 = null;
    target.mLlWatchVideo4 = null;
    target.mTvShare = null;
    target.mLlShare = null;
    target.mLlCurrentActive = null;
    target.mIvRefreshBall = null;
    target.mMarqueeView = null;
    target.mFlAd = null;
    target.ivGetVideo1 = null;
    target.ivGetVideo2 = null;
    target.ivGetVideo3 = null;
    target.ivGetVideo4 = null;
    target.ivGetVideo5 = null;
    target.ivGetSignIn = null;
    target.ivGetShare = null;
    target.mTvWatchVideo1Text = null;
    target.mTvWatchVideo2Text = null;
    target.mTvWatchVideo3Text = null;
    target.mTvWatchVideo4Text = null;
    target.mTvWatchVideo5Text = null;
    target.mTvSignInText = null;
    target.mTvShareText = null;

    // Each listener is set to null before its reference is dropped. Clearing only the reference
    // would leave the captured fragment reachable from the view for as long as the view lives.
    llWatchVideo1Click.setOnClickListener(null);
    llWatchVideo1Click = null;
    llSignInClick.setOnClickListener(null);
    llSignInClick = null;
    llWatchVideo2Click.setOnClickListener(null);
    llWatchVideo2Click = null;
    llWatchVideo5Click.setOnClickListener(null);
    llWatchVideo5Click = null;
    llWatchVideo3Click.setOnClickListener(null);
    llWatchVideo3Click = null;
    llWatchVideo4Click.setOnClickListener(null);
    llWatchVideo4Click = null;
    llShareClick.setOnClickListener(null);
    llShareClick = null;
    ivRefreshBallClick.setOnClickListener(null);
    ivRefreshBallClick = null;
    tvExplainClick.setOnClickListener(null);
    tvExplainClick = null;
    ffActiveExchangeBtnClick.setOnClickListener(null);
    ffActiveExchangeBtnClick = null;
    ffScoreExchangeBtnClick.setOnClickListener(null);
    ffScoreExchangeBtnClick = null;
    ffToDrawClick.setOnClickListener(null);
    ffToDrawClick = null;
  }
}
