/*
 * Binds the activity's toolbar, title texts, account input, platform, order number, goods name and
 * goods icon views into the activity's fields by resource id, and clears those fields again in
 * unbind. Construction must run after the activity's content is set, because every lookup is a
 * required one and fails when a view is missing.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class FragmentExchangeInfoUpdateActivity_ViewBinding implements Unbinder {
  private FragmentExchangeInfoUpdateActivity target;

  public FragmentExchangeInfoUpdateActivity_ViewBinding(
      FragmentExchangeInfoUpdateActivity target) {
    // Looks up views under the window's decor view, so it covers the whole content the activity
    // has set.
    this(target, target.getWindow().getDecorView());
  }

  public FragmentExchangeInfoUpdateActivity_ViewBinding(FragmentExchangeInfoUpdateActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.etAccount=Utils.findRequiredViewAsType(source,R.id.et_exchange_info_user_account,"field 'etAccount'",EditText.class);
    target.tvPlatform =Utils.findRequiredViewAsType(source,R.id.tv_exchange_info_platform,"field 'tvPlatform'",TextView.class);
    target.tvOrderNum=Utils.findRequiredViewAsType(source,R.id.tv_info_order_num,"field 'tvOrderNum'",TextView.class);
    target.tvName=Utils.findRequiredViewAsType(source,R.id.tv_info_goods_name,"field 'tvName'",TextView.class);
    target.ivGoodsIcon=Utils.findRequiredViewAsType(source,R.id.iv_info_goods_icon,"field 'ivGoodsIcon'",ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentExchangeInfoUpdateActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every bound reference stops the activity from keeping views alive after unbinding.
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.etAccount=null;
    target.tvPlatform=null;
    target.tvOrderNum=null;
    target.tvName=null;
    target.ivGoodsIcon=null;
  }
}
