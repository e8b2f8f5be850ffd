/*
 * Wires a FreeCarFragment to its inflated layout: the constructor looks up fifty-five required
 * views by id, casts most of them to their declared widget types and stores them in the fragment's
 * fields, then attaches one debounced click listener to each of fourteen further views, all routed
 * to onViewClicked. Those fourteen views are also kept in this object's own fields, because unbind
 * needs them to detach the listeners after it has nulled the fragment's fields. After unbind the
 * fragment's bound fields are null, so fragment code that reads them then fails.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Binds the views and click handlers for FreeCarFragment; unbind reverses it and may run only once.
 */
public class FreeCarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it as the flag that tells a first call
   * from a repeated one.
   */
  private FreeCarFragment target;

  /**
   * Each of these fourteen fields holds a view that received a click listener; the number in the
   * name is the same integer the constructor passes as that view's id. They exist only so unbind
   * can remove the listeners.
   */
  private View view2131364587;
  private View view2131362931;
  private View view2131363780;
  private View view2131364760;
  private View view2131364433;
  private View view2131362930;
  private View view2131362915;
  private View view2131362914;
  private View view2131362913;
  private View view2131362912;
  private View view2131362916;
  private View view2131362917;
  private View view2131362918;
  private View view2131362418;

  /**
   * source must be the root that contains every id used below; target is final because each
   * anonymous listener captures it and keeps calling into the fragment until unbind removes the
   * listener.
   */
  public FreeCarFragment_ViewBinding(final FreeCarFragment target, View source) {
    this.target = target;

    // Scratch variable reused by each click binding: it receives the found view, which is then
    // copied into the matching field before the listener is set.
    View view;
    // findRequiredViewAsType throws an IllegalStateException whose message includes the quoted
    // field description when the id is absent from source or the view is not of the given class;
    // mIvRefreshBall is typed here as a LinearLayout.
    target.mIvRefreshBall = Utils.findRequiredViewAsType(source, R.id.ll_refresh_ball, "field 'mIvRefreshBall'", LinearLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvActiveCat = Utils.findRequiredViewAsType(source, R.id.tv_active_cat, "field 'mTvActiveCat'", TextView.class);
    // The car pieces mix SVGAImageView and plain ImageView; each field's declared type in the
    // fragment must accept the class named here or the lookup throws.
    target.ivCarTo = Utils.findRequiredViewAsType(source, R.id.iv_free_car_to, "field 'ivCarTo'", SVGAImageView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_free_car, "field 'ivCar'", ImageView.class);
    target.ivCarLeft = Utils.findRequiredViewAsType(source, R.id.iv_free_car_left, "field 'ivCarLeft'", SVGAImageView.class);
    target.ivCarDown = Utils.findRequiredViewAsType(source, R.id.iv_free_car_down, "field 'ivCarDown'", SVGAImageView.class);
    target.ivCarRight = Utils.findRequiredViewAsType(source, R.id.iv_free_car_right, "field 'ivCarRight'", SVGAImageView.class);
    target.ivCarActive = Utils.findRequiredViewAsType(source, R.id.iv_free_car_active, "field 'ivCarActive'", SVGAImageView.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.iv_free_go, "field 'ivGo'", ImageView.class);
    target.ivFreeMoney = Utils.findRequiredViewAsType(source, R.id.iv_free_money, "field 'ivFreeMoney'", ImageView.class);
    target.ivDoubleActive1 = Utils.findRequiredViewAsType(source, R.id.iv_free_double_active1, "field 'ivDoubleActive1'", ImageView.class);
    target.ivDoubleActive2 = Utils.findRequiredViewAsType(source, R.id.iv_free_double_active2, "field 'ivDoubleActive2'", ImageView.class);
    target.ivDoubleActive3 = Utils.findRequiredViewAsType(source, R.id.iv_free_double_active3, "field 'ivDoubleActive3'", ImageView.class);
    // Runway fields are numbered across the rows of ids: one_1 to one_6 give 1 to 6, two gives 7
    // to 12, three 13 to 18, four 19 to 24, and five_1 to five_5 give 25 to 29, so field number =
    // (row − 1) × 6 + position; for example three_2 is (3 − 1) × 6 + 2 = 14.
    target.ivRunway1 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_1, "field 'ivRunway1'", ImageView.class);
    target.ivRunway2 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_2, "field 'ivRunway2'", ImageView.class);
    target.ivRunway3 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_3, "field 'ivRunway3'", ImageView.class);
    target.ivRunway4 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_4, "field 'ivRunway4'", ImageView.class);
    target.ivRunway5 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_5, "field 'ivRunway5'", ImageView.class);
    target.ivRunway6 = Utils.findRequiredViewAsType(source, R.id.iv_free_one_6, "field 'ivRunway6'", ImageView.class);
    target.ivRunway7 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_1, "field 'ivRunway7'", ImageView.class);
    target.ivRunway8 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_2, "field 'ivRunway8'", ImageView.class);
    target.ivRunway9 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_3, "field 'ivRunway9'", ImageView.class);
    target.ivRunway10 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_4, "field 'ivRunway10'", ImageView.class);
    target.ivRunway11 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_5, "field 'ivRunway11'", ImageView.class);
    target.ivRunway12 = Utils.findRequiredViewAsType(source, R.id.iv_free_two_6, "field 'ivRunway12'", ImageView.class);
    target.ivRunway13 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_1, "field 'ivRunway13'", ImageView.class);
    target.ivRunway14 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_2, "field 'ivRunway14'", ImageView.class);
    target.ivRunway15 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_3, "field 'ivRunway15'", ImageView.class);
    target.ivRunway16 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_4, "field 'ivRunway16'", ImageView.class);
    target.ivRunway17 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_5, "field 'ivRunway17'", ImageView.class);
    target.ivRunway18 = Utils.findRequiredViewAsType(source, R.id.iv_free_three_6, "field 'ivRunway18'", ImageView.class);
    target.ivRunway19 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_1, "field 'ivRunway19'", ImageView.class);
    target.ivRunway20 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_2, "field 'ivRunway20'", ImageView.class);
    target.ivRunway21 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_3, "field 'ivRunway21'", ImageView.class);
    target.ivRunway22 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_4, "field 'ivRunway22'", ImageView.class);
    target.ivRunway23 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_5, "field 'ivRunway23'", ImageView.class);
    target.ivRunway24 = Utils.findRequiredViewAsType(source, R.id.iv_free_four_6, "field 'ivRunway24'", ImageView.class);
    // The five row has only five ids, which is why the count stops at 29 rather than 30.
    target.ivRunway25 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_1, "field 'ivRunway25'", ImageView.class);
    target.ivRunway26 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_2, "field 'ivRunway26'", ImageView.class);
    target.ivRunway27 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_3, "field 'ivRunway27'", ImageView.class);
    target.ivRunway28 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_4, "field 'ivRunway28'", ImageView.class);
    target.ivRunway29 = Utils.findRequiredViewAsType(source, R.id.iv_free_five_5, "field 'ivRunway29'", ImageView.class);
    // The three containers are looked up as ConstraintLayout, so changing them to another
    // container class in the layout makes construction throw.
    target.clMoney = Utils.findRequiredViewAsType(source, R.id.cl_free_money, "field 'clMoney'", ConstraintLayout.class);
    target.clActiveInfo = Utils.findRequiredViewAsType(source, R.id.cl_active_info, "field 'clActiveInfo'", ConstraintLayout.class);
    target.clMoreActive = Utils.findRequiredViewAsType(source, R.id.cl_more_active, "field 'clMoreActive'", ConstraintLayout.class);
    // The four tip TextViews are independent fields, not an array, so adding a fifth means a new
    // field, a lookup here and a null in unbind.
    target.tvShowActiveTip1 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip1, "field 'tvShowActiveTip1'", TextView.class);
    target.tvShowActiveTip2 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip2, "field 'tvShowActiveTip2'", TextView.class);
    target.tvShowActiveTip3 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip3, "field 'tvShowActiveTip3'", TextView.class);
    target.tvShowActiveTip4 = Utils.findRequiredViewAsType(source, R.id.tv_show_active_tip4, "field 'tvShowActiveTip4'", TextView.class);
    target.svgaFreeActive = Utils.findRequiredViewAsType(source, R.id.svga_free_active, "field 'svgaFreeActive'", SVGAImageView.class);
    // findRequiredView performs no cast, so vFreeBg receives whatever View the layout holds under
    // v_free_bg; only a missing id makes it throw.
    target.vFreeBg = Utils.findRequiredView(source, R.id.v_free_bg, "field 'vFreeBg'");
    // From here on views are looked up by integer literal rather than by an R.id constant, and the
    // string names the handler method for the error message if the id is missing. Each of the
    // fourteen blocks repeats the same three steps: find, store, attach.
    view = Utils.findRequiredView(source, 2131364587, "method 'onViewClicked'");
    view2131364587 = view;
    // ButterKnife's DebouncingOnClickListener drops any click on any debounced view that arrives
    // before the re-enable task posted by the previous click has run, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler passes the clicked view to the same onViewClicked, so the fragment has to
        // tell the fourteen views apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362931, "method 'onViewClicked'");
    view2131362931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363780, "method 'onViewClicked'");
    view2131363780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364760, "method 'onViewClicked'");
    view2131364760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364433, "method 'onViewClicked'");
    view2131364433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362930, "method 'onViewClicked'");
    view2131362930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362915, "method 'onViewClicked'");
    view2131362915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362914, "method 'onViewClicked'");
    view2131362914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362913, "method 'onViewClicked'");
    view2131362913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362912, "method 'onViewClicked'");
    view2131362912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362916, "method 'onViewClicked'");
    view2131362916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362917, "method 'onViewClicked'");
    view2131362917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362918, "method 'onViewClicked'");
    view2131362918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click binding; any new one also needs its own field above and a matching detach in
    // unbind, or its listener stays attached after unbind.
    view = Utils.findRequiredView(source, 2131362418, "method 'onViewClicked'");
    view2131362418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Tears down in three phases: take and clear the stored target, null the fragment's bound
   * fields, then detach and drop the fourteen listeners.
   */
  @Override
  public void unbind() {
    FreeCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call sees null and throws instead of touching the
    // fields again.
    this.target = null;

    // Nulling the views stops the fragment from holding its old layout alive; fragment code that
    // runs after this and reads these fields will hit null.
    target.mIvRefreshBall = null;
    target.mFlAd = null;
    target.mMarqueeView = null;
    target.mTvScore = null;
    target.mTvActive = null;
    target.mTvActiveCat = null;
    target.ivCarTo = null;
    target.ivCar = null;
    target.ivCarLeft = null;
    target.ivCarDown = null;
    target.ivCarRight = null;
    target.ivCarActive = null;
    target.ivGo = null;
    target.ivFreeMoney = null;
    target.ivDoubleActive1 = null;
    target.ivDoubleActive2 = null;
    target.ivDoubleActive3 = null;
    target.ivRunway1 = null;
    target.ivRunway2 = null;
    target.ivRunway3 = null;
    target.ivRunway4 = null;
    target.ivRunway5 = null;
    target.ivRunway6 = null;
    target.ivRunway7 = null;
    target.ivRunway8 = null;
    target.ivRunway9 = null;
    target.ivRunway10 = null;
    target.ivRunway11 = null;
    target.ivRunway12 = null;
    target.ivRunway13 = null;
    target.ivRunway14 = null;
    target.ivRunway15 = null;
    target.ivRunway16 = null;
    target.ivRunway17 = null;
    target.ivRunway18 = null;
    target.ivRunway19 = null;
    target.ivRunway20 = null;
    target.ivRunway21 = null;
    target.ivRunway22 = null;
    target.ivRunway23 = null;
    target.ivRunway24 = null;
    target.ivRunway25 = null;
    target.ivRunway26 = null;
    target.ivRunway27 = null;
    target.ivRunway28 = null;
    target.ivRunway29 = null;
    target.clMoney = null;
    target.clActiveInfo = null;
    target.clMoreActive = null;
    target.tvShowActiveTip1 = null;
    target.tvShowActiveTip2 = null;
    target.tvShowActiveTip3 = null;
    target.tvShowActiveTip4 = null;
    target.svgaFreeActive = null;
    target.vFreeBg = null;

    // The listeners are anonymous classes that capture the fragment, so removing them breaks the
    // link from each view back to the fragment; the stored view references are then dropped as
    // well.
    view2131364587.setOnClickListener(null);
    view2131364587 = null;
    view2131362931.setOnClickListener(null);
    view2131362931 = null;
    view2131363780.setOnClickListener(null);
    view2131363780 = null;
    view2131364760.setOnClickListener(null);
    view2131364760 = null;
    view2131364433.setOnClickListener(null);
    view2131364433 = null;
    view2131362930.setOnClickListener(null);
    view2131362930 = null;
    view2131362915.setOnClickListener(null);
    view2131362915 = null;
    view2131362914.setOnClickListener(null);
    view2131362914 = null;
    view2131362913.setOnClickListener(null);
    view2131362913 = null;
    view2131362912.setOnClickListener(null);
    view2131362912 = null;
    view2131362916.setOnClickListener(null);
    view2131362916 = null;
    view2131362917.setOnClickListener(null);
    view2131362917 = null;
    view2131362918.setOnClickListener(null);
    view2131362918 = null;
    // This detach mirrors every listener set in the constructor one for one; a view missed here
    // would keep calling onViewClicked on the unbound fragment.
    view2131362418.setOnClickListener(null);
    view2131362418 = null;
  }
}
