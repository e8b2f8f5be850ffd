/*
 * Finds the backpack fragment's refresh layout, list and ad container by id under the given root
 * view and assigns them to its fields. unbind nulls those fields and may be called only once.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class MyBackpackFragment_ViewBinding implements Unbinder {
  private MyBackpackFragment target;

  @UiThread
  public MyBackpackFragment_ViewBinding(MyBackpackFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fmb_smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fmb_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.fmb_ad_container, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBackpackFragment target = this.target;
    // A second call finds target already null and throws, which stops the fields from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.adContainer = null;
  }
}
