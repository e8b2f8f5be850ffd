/*
 * Binds the index fragment's views and click handlers, then releases them. The constructor looks
 * up each required view in `source` by id, stores it in the matching fragment field and, for eight
 * views, attaches a debounced listener that forwards the click to the fragment's `onclick`. The
 * eight clickable views are also kept in this object's own fields so that `unbind` can detach
 * their listeners. `unbind` must run once, after the constructor: it clears every fragment field,
 * removes each listener and throws if called again.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.widget.barrage.BarrageView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, and that null is how a second `unbind` call is detected.
   */
  private IndexFragment target;

  /**
   * Kept only so `unbind` can remove the click listeners. The fragment's own fields are cleared
   * separately.
   */
  private View marqueeView;
  private View indexDakaBgView;
  private View flSearchView;
  private View getScoreView;
  private View puzzlePieceView;
  private View goDrawView;
  private View drawCardView;
  private View reloadView;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment field, saved in
    // a local field and then given its listener.
    View view;
    target.mLlIndexFragment = Utils.findRequiredViewAsType(source, R.id.ll_index_fragment_main, "field 'mLlIndexFragment'", ConstraintLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    // The description names both the field and the method, so the failure message for a missing or
    // wrongly typed view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
    target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
    marqueeView = view;
    // Each of the eight listeners calls the same `onclick` with the clicked view, so the fragment
    // has to tell the sources apart from that argument. The debouncing base class drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mAppBarDaka = Utils.findRequiredViewAsType(source, R.id.al_index_daka_show, "field 'mAppBarDaka'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_index_daka_bg, "field 'mIvIndexDaka' and method 'onclick'");
    target.mIvIndexDaka = Utils.castView(view, R.id.iv_index_daka_bg, "field 'mIvIndexDaka'", ImageView.class);
    indexDakaBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
    target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    // Both skeleton views are bound as plain `View` with no cast, so any view type in the layout
    // is accepted.
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
    target.mIndexBarrage = Utils.findRequiredViewAsType(source, R.id.barrage_index, "field 'mIndexBarrage'", BarrageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_welfare_hot_product, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_index_get_score, "field 'mLlGetSCORE' and method 'onclick'");
    target.mLlGetSCORE = Utils.castView(view, R.id.ll_index_get_score, "field 'mLlGetSCORE'", LinearLayout.class);
    getScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece' and method 'onclick'");
    target.svgaPuzzlePiece = Utils.castView(view, R.id.svga_puzzle_piece, "field 'svgaPuzzlePiece'", SVGAImageView.class);
    puzzlePieceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvDrawFragment = Utils.findRequiredViewAsType(source, R.id.tv_draw_fragment, "field 'tvDrawFragment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.svga_go_draw, "field 'svgaGoDraw' and method 'onclick'");
    target.svgaGoDraw = Utils.castView(view, R.id.svga_go_draw, "field 'svgaGoDraw'", SVGAImageView.class);
    goDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draw_card, "field 'mTvDrawCard' and method 'onclick'");
    target.mTvDrawCard = Utils.castView(view, R.id.tv_draw_card, "field 'mTvDrawCard'", TextView.class);
    drawCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    // The reload view gets no fragment field, only a click handler, so `reloadView` is the sole
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // The target is nulled right after this check, so any later call fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding the views after they are released.
    target.mLlIndexFragment = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvMarquee = null;
    target.mAppBarDaka = null;
    target.mIvIndexDaka = null;
    target.mTvScore = null;
    target.mFlSearch = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;
    target.mViewSkeleton2 = null;
    target.mIndexBarrage = null;
    target.mIvIcon = null;
    target.mLlGetSCORE = null;
    target.svgaPuzzlePiece = null;
    target.tvDrawFragment = null;
    target.svgaGoDraw = null;
    target.mTvDrawCard = null;
    target.ivCoin = null;

    // Each anonymous listener captures `target`, so it is removed before the reference is dropped.
    // Otherwise the view would still reach the fragment through its listener.
    marqueeView.setOnClickListener(null);
    marqueeView = null;
    indexDakaBgView.setOnClickListener(null);
    indexDakaBgView = null;
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    getScoreView.setOnClickListener(null);
    getScoreView = null;
    puzzlePieceView.setOnClickListener(null);
    puzzlePieceView = null;
    goDrawView.setOnClickListener(null);
    goDrawView = null;
    drawCardView.setOnClickListener(null);
    drawCardView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
