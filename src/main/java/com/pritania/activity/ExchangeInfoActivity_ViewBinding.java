/*
 * Connects ExchangeInfoActivity to its layout. The constructor looks up each view by id under a
 * root view and assigns it to the activity's fields. It routes clicks on the confirm label, the
 * location row and the rule label to onViewClicked through debouncing listeners. unbind reverses
 * this by nulling the fields and listeners, and it may be called only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ExchangeInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ExchangeInfoActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners. The location row and the rule
     * label are stored only here, because the activity has no fields for them.
     */
    private View tvConfirmView;
    private View locationView;
    private View tvRuleView;

    /**
     * Uses the window's decor view as root, so each id is searched across the whole activity view
     * tree.
     */
    public ExchangeInfoActivity_ViewBinding(ExchangeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeInfoActivity_ViewBinding(ExchangeInfoActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type, and
        // the quoted description goes into the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_info_location_str, "field 'tvAddress'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_info_location_tel, "field 'tvTel'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_info_location_no_data, "field 'tvNoData'", TextView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
        // The confirm label is looked up once and serves both as the tvConfirm field and as a
        // click target.
        tvConfirmView = Utils.findRequiredView(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(tvConfirmView, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
        // The library's debouncing listener drops clicks that arrive in quick succession before
        // passing one on; onViewClicked also applies its own fast-click check.
        tvConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtExchangeInfoInfoUserAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'mEtExchangeInfoInfoUserAccount'", EditText.class);
        target.mIvGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'mIvGood'", ImageView.class);

        locationView = Utils.findRequiredView(source, R.id.rl_info_location, "method 'onViewClicked'");
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        tvRuleView = Utils.findRequiredView(source, R.id.tv_exchange_rule, "method 'onViewClicked'");
        tvRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExchangeInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.tvGoodsName = null;
        target.tvOrderNum = null;
        target.tvAddress = null;
        target.tvTel = null;
        target.tvNoData = null;
        target.cbAgree = null;
        target.tvConfirm = null;
        target.mEtExchangeInfoInfoUserAccount = null;
        target.mIvGood = null;

        // Removing the listeners releases the anonymous classes that hold a reference to target.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
    }
}
