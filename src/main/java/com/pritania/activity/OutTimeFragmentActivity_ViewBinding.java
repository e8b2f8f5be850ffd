/*
 * Fills the activity's four @BindView fields from its view tree and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the search root. Each lookup is
 * required, so a missing id or a view of the wrong type throws at bind time, with the quoted field
 * name in the message. unbind works once; it nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class OutTimeFragmentActivity_ViewBinding implements Unbinder {
  private OutTimeFragmentActivity target;

  public OutTimeFragmentActivity_ViewBinding(OutTimeFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutTimeFragmentActivity_ViewBinding(OutTimeFragmentActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.aotf_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.aotf_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    OutTimeFragmentActivity target = this.target;
    // The target reference doubles as the "still bound" flag, which is why it is cleared before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mToolbar = null;
    target.mTvTitleName = null;
  }
}
