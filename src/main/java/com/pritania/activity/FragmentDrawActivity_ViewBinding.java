/*
 * Binds fifteen view fields of a FragmentDrawActivity and routes taps on nine views to its single
 * onViewClicked handler. The views that receive listeners are also kept in this object's own
 * fields, because unbind must detach those listeners after it has already cleared the activity's
 * fields. Several ids serve both as a typed field and as a click source, such as iv_draw_btn_gray,
 * rl_watch_video, rl_pay_coin, svga_puzzle_piece, tv_marquee and tv_last_queue_info.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

/**
 * Binds the views and click handlers for FragmentDrawActivity; unbind reverses it and may run only once.
 */
public class FragmentDrawActivity_ViewBinding implements Unbinder {
  private FragmentDrawActivity target;

  /**
   * These click sources are held only so unbind can remove their listeners; tv_rule, iv_back and
   * tv_draw_record appear only here and have no typed field in the activity.
   */
  private View ivDrawBtnGrayView;
  private View rlWatchVideoView;
  private View rlPayCoinView;
  private View svgaPuzzlePieceView;
  private View tvMarqueeView;
  private View tvRuleView;
  private View ivBackView;
  private View tvDrawRecordView;
  private View tvLastQueueInfoView;

  public FragmentDrawActivity_ViewBinding(FragmentDrawActivity target) {
    // The decor view is used as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FragmentDrawActivity_ViewBinding(final FragmentDrawActivity target, View source) {
    this.target = target;

    View view;
    // Field name and id differ here, since ivItem is looked up by bg_svga_default. A missing id or
    // a view of another class throws, with the description string naming the field.
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.bg_svga_default, "field 'ivItem'", ImageView.class);
    target.tvWatchTime = Utils.findRequiredViewAsType(source, R.id.tv_watch_time, "field 'tvWatchTime'", TextView.class);
    target.rlWatchVideo = Utils.findRequiredViewAsType(source, R.id.rl_watch_video, "field 'rlWatchVideo'", RelativeLayout.class);
    target.svgaGoDraw = Utils.findRequiredViewAsType(source, R.id.svga_view_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    target.ivDrawBtnGray = Utils.findRequiredViewAsType(source, R.id.iv_draw_btn_gray, "field 'ivDrawBtnGray'", ImageView.class);
    target.tvLastQueueInfo = Utils.findRequiredViewAsType(source, R.id.tv_last_queue_info, "field 'tvLastQueueInfo'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mTvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
    target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
    target.svgaPuzzlePiece = Utils.findRequiredViewAsType(source, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);
    target.svgaDrawAction = Utils.findRequiredViewAsType(source, R.id.svga_draw_action, "field 'svgaDrawAction'", SVGAImageView.class);
    target.tvFragmentDrawCount = Utils.findRequiredViewAsType(source, R.id.tv_fragment_draw_count, "field 'tvFragmentDrawCount'", TextView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.rlPayCoin = Utils.findRequiredViewAsType(source, R.id.rl_pay_coin, "field 'rlPayCoin'", RelativeLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    // This is an untyped second lookup of the same id as ivDrawBtnGray, because only a click
    // target is needed; the listener lands on the same view the field holds.
    view = Utils.findRequiredView(source, R.id.iv_draw_btn_gray, "method 'onViewClicked'");
    ivDrawBtnGrayView = view;
    // DebouncingOnClickListener drops further taps on any debounced view until its re-enable has
    // been posted to the main thread, so a double tap within one frame reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onViewClicked must check its id to tell which of the nine
        // sources fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "method 'onViewClicked'");
    rlWatchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_coin, "method 'onViewClicked'");
    rlPayCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svga_puzzle_piece, "method 'onViewClicked'");
    svgaPuzzlePieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marquee, "method 'onViewClicked'");
    tvMarqueeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_rule is bound only as a click source; no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_record, "method 'onViewClicked'");
    tvDrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_queue_info, "method 'onViewClicked'");
    tvLastQueueInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these releases the activity's references to its views; the listeners are still
    // attached at this point and are removed below.
    target.ivItem = null;
    target.tvWatchTime = null;
    target.rlWatchVideo = null;
    target.svgaGoDraw = null;
    target.ivDrawBtnGray = null;
    target.tvLastQueueInfo = null;
    target.mFlAd = null;
    target.mTvMarquee = null;
    target.tvDrawFragment = null;
    target.svgaPuzzlePiece = null;
    target.svgaDrawAction = null;
    target.tvFragmentDrawCount = null;
    target.tvCoinCount = null;
    target.rlPayCoin = null;
    target.tvNext = null;

    // Each anonymous listener captures the activity as target, so each one is detached before the
    // stored view is dropped; otherwise a view that outlives the binding would still hold and call
    // the activity.
    ivDrawBtnGrayView.setOnClickListener(null);
    ivDrawBtnGrayView = null;
    rlWatchVideoView.setOnClickListener(null);
    rlWatchVideoView = null;
    rlPayCoinView.setOnClickListener(null);
    rlPayCoinView = null;
    svgaPuzzlePieceView.setOnClickListener(null);
    svgaPuzzlePieceView = null;
    tvMarqueeView.setOnClickListener(null);
    tvMarqueeView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDrawRecordView.setOnClickListener(null);
    tvDrawRecordView = null;
    tvLastQueueInfoView.setOnClickListener(null);
    tvLastQueueInfoView = null;
  }
}
