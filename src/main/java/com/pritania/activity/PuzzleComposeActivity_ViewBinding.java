/*
 * Connects PuzzleComposeActivity's annotated fields to their views by id within a root view, and
 * routes taps on three views to onViewClicked. The view7f… fields keep those clickable views so
 * unbind can detach their listeners. unbind nulls every bound field and clears the listeners, and
 * it may run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class PuzzleComposeActivity_ViewBinding implements Unbinder {
  private PuzzleComposeActivity target;

  private View view7f0a01b9;

  private View view7f0a01b0;

  private View view7f0a01b7;

  public PuzzleComposeActivity_ViewBinding(PuzzleComposeActivity target) {
    // Uses the window's decor view as root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PuzzleComposeActivity_ViewBinding(final PuzzleComposeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup throw, with the quoted text
    // naming the field.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.apc_good_image, "field 'goodsImage'", ImageView.class);
    // The queue label is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.apc_queue_info_tv, "field 'queueInfoTv' and method 'onViewClicked'");
    target.queueInfoTv = Utils.castView(view, R.id.apc_queue_info_tv, "field 'queueInfoTv'", TextView.class);
    view7f0a01b9 = view;
    // Taps go through a debouncing listener before reaching onViewClicked, on top of the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaveTimeTv = Utils.findRequiredViewAsType(source, R.id.apc_leave_time, "field 'leaveTimeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apc_puzzle_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.apc_bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.apc_bottom_btn, "field 'bottomBtn'", TextView.class);
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.apc_tips_tv, "field 'tipsTv'", TextView.class);
    // This entrance has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.apc_my_puzzle_entrance, "method 'onViewClicked'");
    view7f0a01b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PuzzleComposeActivity target = this.target;
    // A second call throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleName = null;
    target.mToolbar = null;
    target.goodsImage = null;
    target.queueInfoTv = null;
    target.leaveTimeTv = null;
    target.recyclerView = null;
    target.bottomBtn = null;
    target.tipsTv = null;

    // Removes the listeners so the views no longer hold a reference back to the activity.
    view7f0a01b9.setOnClickListener(null);
    view7f0a01b9 = null;
    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;
    view7f0a01b7.setOnClickListener(null);
    view7f0a01b7 = null;
  }
}
