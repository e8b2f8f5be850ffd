/*
 * Binds the activity's four view fields and routes clicks on the share, collect and play views to
 * onViewClicked. Each click goes through a DebouncingOnClickListener. The clickable views are kept
 * in fields so unbind can detach their listeners. tv_play has a listener but no field. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View ivShareView;
  private View ivProductCollectView;
  private View playView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused for each click target: first found as a plain View, then cast to the field type where
    // a field exists.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    // The quoted description names both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_collect, "field 'ivProductCollect' and method 'onViewClicked'");
    target.ivProductCollect = Utils.castView(view, R.id.iv_product_collect, "field 'ivProductCollect'", ImageView.class);
    ivProductCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a click binding, so a missing tv_play still fails here, but nothing is stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_play, "method 'onViewClicked'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvPicture = null;
    target.mIvShare = null;
    target.ivProductCollect = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivProductCollectView.setOnClickListener(null);
    ivProductCollectView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
