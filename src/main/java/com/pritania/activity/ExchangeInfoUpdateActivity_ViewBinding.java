/*
 * Connects ExchangeInfoUpdateActivity's view fields to views found under a root view, and sends
 * clicks on the address row and the confirm button to onViewClicked. The constructor must finish
 * before the activity uses any bound field. unbind clears those fields and listeners, and it may
 * run only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ExchangeInfoUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; set to null there so a second unbind can be detected.
   */
  private ExchangeInfoUpdateActivity target;

  private View rlInfoLocationView;

  private View aeiuExchangeInfoConfirmView;

  public ExchangeInfoUpdateActivity_ViewBinding(ExchangeInfoUpdateActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeInfoUpdateActivity_ViewBinding(final ExchangeInfoUpdateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type; the quoted field
    // name is used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_info_location_str, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_info_location_tel, "field 'tvTel'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_info_location_no_data, "field 'tvNoData'", TextView.class);
    target.mEtExchangeInfoInfoUserAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'mEtExchangeInfoInfoUserAccount'", EditText.class);
    target.mIvGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'mIvGood'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_info_location, "method 'onViewClicked'");
    rlInfoLocationView = view;
    // Butter Knife's debouncing listener ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aeiu_exchange_info_confirm, "method 'onViewClicked'");
    aeiuExchangeInfoConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeInfoUpdateActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleName = null;
    target.tvGoodsName = null;
    target.tvOrderNum = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvNoData = null;
    target.mEtExchangeInfoInfoUserAccount = null;
    target.mIvGood = null;

    // Clearing the listeners stops the views from keeping the activity reachable after unbind.
    rlInfoLocationView.setOnClickListener(null);
    rlInfoLocationView = null;
    aeiuExchangeInfoConfirmView.setOnClickListener(null);
    aeiuExchangeInfoConfirmView = null;
  }
}
