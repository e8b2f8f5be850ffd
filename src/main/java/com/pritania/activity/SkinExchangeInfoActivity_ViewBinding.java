/*
 * Wires SkinExchangeInfoActivity's exchange form to its layout: goods and order labels, the
 * agreement box, three radio groups with their buttons, the text inputs and the ad container. The
 * confirm text and the rule text both get debounced listeners that forward to the activity's
 * single onClick, which must tell them apart by view. This class keeps references to those two
 * views so that unbind can detach their listeners after nulling every injected field.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds the views and click handlers for SkinExchangeInfoActivity; unbind reverses it and may run only once.
 */
public class SkinExchangeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value here as the marker that
   * bindings were already cleared.
   */
  private SkinExchangeInfoActivity target;

  /**
   * Held only so unbind can remove the listener; the activity's own tvConfirm points at the same
   * view.
   */
  private View tvExchangeInfoConfirmView;
  private View tvExchangeRuleView;

  public SkinExchangeInfoActivity_ViewBinding(SkinExchangeInfoActivity target) {
    // Looks up views under the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public SkinExchangeInfoActivity_ViewBinding(final SkinExchangeInfoActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of another class, makes Butter Knife throw
    // here with the field name in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivIcon'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_num, "field 'tvAmount'", TextView.class);
    target.tvOlderPrice = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_older_price, "field 'tvOlderPrice'", TextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.tvExchangeInfoGame = Utils.findRequiredViewAsType(source, R.id.tv_info_game_type, "field 'tvExchangeInfoGame'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
    target.rgContactType = Utils.findRequiredViewAsType(source, R.id.rg_contact_type, "field 'rgContactType'", RadioGroup.class);
    target.rgPhoneLoginType = Utils.findRequiredViewAsType(source, R.id.rg_phone_login_type, "field 'rgPhoneLoginType'", RadioGroup.class);
    target.rgPhonePlatform = Utils.findRequiredViewAsType(source, R.id.rg_phone_platform, "field 'rgPhonePlatform'", RadioGroup.class);
    target.rbPhoneLoginTypeWeixin = Utils.findRequiredViewAsType(source, R.id.rb_phone_login_type_weixin, "field 'rbPhoneLoginTypeWeixin'", RadioButton.class);
    target.rbPhoneLoginTypeQQ = Utils.findRequiredViewAsType(source, R.id.rb_phone_login_type_qq, "field 'rbPhoneLoginTypeQQ'", RadioButton.class);
    target.rbPhonePlatformIOS = Utils.findRequiredViewAsType(source, R.id.rb_phone_platform_ios, "field 'rbPhonePlatformIOS'", RadioButton.class);
    target.rbPhonePlatformAndroid = Utils.findRequiredViewAsType(source, R.id.rb_phone_platform_android, "field 'rbPhonePlatformAndroid'", RadioButton.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_contact, "field 'etContact'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_area, "field 'etArea'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_remark, "field 'etRemark'", EditText.class);
    target.rlInfoPhonePlatform = Utils.findRequiredViewAsType(source, R.id.rl_info_phone_platform, "field 'rlInfoPhonePlatform'", RelativeLayout.class);
    target.tvExchangeInfoUserAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_user_area_title, "field 'tvExchangeInfoUserAreaTitle'", TextView.class);
    // tv_exchange_info_confirm is looked up a second time for the click binding; it is the same
    // view already stored in tvConfirm.
    view = Utils.findRequiredView(source, R.id.tv_exchange_info_confirm, "method 'onClick'");
    tvExchangeInfoConfirmView = view;
    // The debouncing listener drops taps that arrive before the previous click has been released,
    // so a double tap on confirm reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rule text shares the same onClick handler, so the activity has to branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.tv_exchange_rule, "method 'onClick'");
    tvExchangeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SkinExchangeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of touching the
    // views twice.
    this.target = null;

    target.mToolbar = null;
    target.ivIcon = null;
    target.tvAmount = null;
    target.tvOlderPrice = null;
    target.mTvTitleName = null;
    target.tvExchangeInfoGame = null;
    target.tvOrderNum = null;
    target.tvGoodsName = null;
    target.tvConfirm = null;
    target.mFlAd = null;
    target.cbAgree = null;
    target.rgContactType = null;
    target.rgPhoneLoginType = null;
    target.rgPhonePlatform = null;
    target.rbPhoneLoginTypeWeixin = null;
    target.rbPhoneLoginTypeQQ = null;
    target.rbPhonePlatformIOS = null;
    target.rbPhonePlatformAndroid = null;
    target.etAccount = null;
    target.etContact = null;
    target.etArea = null;
    target.etRemark = null;
    target.rlInfoPhonePlatform = null;
    target.tvExchangeInfoUserAreaTitle = null;

    // The listeners capture target, so they are cleared to stop later taps from calling into an
    // unbound activity.
    tvExchangeInfoConfirmView.setOnClickListener(null);
    tvExchangeInfoConfirmView = null;
    tvExchangeRuleView.setOnClickListener(null);
    tvExchangeRuleView = null;
  }
}
