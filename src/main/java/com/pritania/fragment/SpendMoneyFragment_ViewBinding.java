/*
 * Binds three views from the fragment's layout into its fields and sends clicks on the start
 * button to the fragment's onViewClick. The constructor does every lookup up front, and unbind
 * undoes them so the fragment and its views can be released.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class SpendMoneyFragment_ViewBinding implements Unbinder {
  private SpendMoneyFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor put on this view.
   */
  private View btnGameBirdStartView;

  public SpendMoneyFragment_ViewBinding(final SpendMoneyFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once with a message naming the field if the id is missing from
    // the layout, instead of leaving a null field.
    target.mIvGameBird2 = Utils.findRequiredViewAsType(source, R.id.iv_game_bird_2, "field 'mIvGameBird2'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_game_bird_start, "field 'mBtnGameBirdStart' and method 'onViewClick'");
    target.mBtnGameBirdStart = Utils.castView(view, R.id.btn_game_bird_start, "field 'mBtnGameBirdStart'", Button.class);
    btnGameBirdStartView = view;
    // Butter Knife's debouncing listener ignores repeat clicks until the main thread has handled
    // the first one, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mTvGameBirdNum = Utils.findRequiredViewAsType(source, R.id.tv_game_bird_num, "field 'mTvGameBirdNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SpendMoneyFragment target = this.target;
    // Clearing target first makes a second unbind call fail here rather than touch fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGameBird2 = null;
    target.mBtnGameBirdStart = null;
    target.mTvGameBirdNum = null;

    btnGameBirdStartView.setOnClickListener(null);
    btnGameBirdStartView = null;
  }
}
