/*
 * Connects the fragment's box image, counter text and open button to its fields and click handler,
 * throwing if a required view is missing or of the wrong type. unbind clears them and may run only
 * once; a second call throws.
 */
package com.pritania.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ExpressDeliveryFragment_ViewBinding implements Unbinder {
  private ExpressDeliveryFragment target;

  private View tvOpen;

  @UiThread
  public ExpressDeliveryFragment_ViewBinding(final ExpressDeliveryFragment target, View source) {
    this.target = target;

    View view;
    target.ivBox = Utils.findRequiredViewAsType(source, R.id.iv_express_bos, "field 'ivBox'", ImageView.class);
    target.tvExpressNum = Utils.findRequiredViewAsType(source, R.id.tv_express_num, "field 'tvExpressNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onViewClicked'");
    tvOpen = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressDeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBox = null;
    target.tvExpressNum = null;

    // Removing the listener drops its reference to the fragment.
    tvOpen.setOnClickListener(null);
    tvOpen = null;
  }
}
