/*
 * Butter Knife binding for the exchange form: it looks up each annotated view id under a root
 * view, casts it into the matching activity field, and clears all of them again on unbind.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class FragmentExchangeInfoActivity_ViewBinding implements Unbinder {
  private FragmentExchangeInfoActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  public FragmentExchangeInfoActivity_ViewBinding(FragmentExchangeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong class fails with an exception
   * whose message names the quoted field.
   */
  public FragmentExchangeInfoActivity_ViewBinding(FragmentExchangeInfoActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_platform, "field 'tvPlatform'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvName'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
    target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
  }

  /**
   * Clears the stored target before nulling the fields, so a second call throws instead of running
   * twice, and the activity no longer holds references to its views.
   */
  @Override
  public void unbind() {
    FragmentExchangeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.etAccount = null;
    target.tvConfirm = null;
    target.tvPlatform = null;
    target.tvOrderNum = null;
    target.tvName = null;
    target.cbAgree = null;
    target.ivGoodsIcon = null;
  }
}
