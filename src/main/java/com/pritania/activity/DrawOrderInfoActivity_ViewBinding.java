/*
 * Connects a DrawOrderInfoActivity to its layout. The constructor looks up each view by id in the
 * source view, casts it where a type is needed and stores it in the activity's fields, then routes
 * four clickable views to onViewClicked. The clickable views are also kept here, because unbind
 * needs them to remove the listeners after it has cleared the activity's fields.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds the views and click handlers for DrawOrderInfoActivity; unbind reverses it and may run only once.
 */
public class DrawOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it becomes null once unbind has run, which is how a second call is detected.
   */
  private DrawOrderInfoActivity target;

  /**
   * Views given click listeners, held only so unbind can detach them.
   */
  private View adoiExchangePlatformLayoutView;
  private View adoiOrderConfirmBtnView;
  private View adoiReceiptScreenshotIvView;
  private View adoiPreviewImageLayoutView;

  public DrawOrderInfoActivity_ViewBinding(DrawOrderInfoActivity target) {
    // Without an explicit source, the whole window's decor view is searched, so any id in the
    // activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  public DrawOrderInfoActivity_ViewBinding(final DrawOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception carrying the quoted field description when the
    // id is missing or the view is of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.platformTv = Utils.findRequiredViewAsType(source, R.id.adoi_exchange_platform_tv, "field 'platformTv'", TextView.class);
    target.platformArrow = Utils.findRequiredViewAsType(source, R.id.adoi_exchange_platform_arrow, "field 'platformArrow'", ImageView.class);
    target.exchangeAccount = Utils.findRequiredViewAsType(source, R.id.adoi_exchange_account, "field 'exchangeAccount'", EditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.adoi_order_confirm_btn, "field 'confirmBtn'", TextView.class);
    target.confirmedTv = Utils.findRequiredViewAsType(source, R.id.adoi_order_confirmed_tv, "field 'confirmedTv'", TextView.class);
    target.goodImage = Utils.findRequiredViewAsType(source, R.id.adoi_goods_image, "field 'goodImage'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.adoi_goods_name, "field 'goodName'", TextView.class);
    target.goodOrderNo = Utils.findRequiredViewAsType(source, R.id.adoi_goods_order_no, "field 'goodOrderNo'", TextView.class);
    // The progress dots and lines are stored without a cast, so their target fields accept any
    // View.
    target.point1 = Utils.findRequiredView(source, R.id.adoi_check_info_point, "field 'point1'");
    target.point2 = Utils.findRequiredView(source, R.id.adoi_back_deliver_point, "field 'point2'");
    target.point3 = Utils.findRequiredView(source, R.id.adoi_order_finish_point, "field 'point3'");
    target.line1 = Utils.findRequiredView(source, R.id.adoi_check_order_line, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.adoi_send_goods_line, "field 'line2'");
    target.backSendTv = Utils.findRequiredViewAsType(source, R.id.adoi_back_send_tv, "field 'backSendTv'", TextView.class);
    target.sendStatusTv = Utils.findRequiredViewAsType(source, R.id.adoi_back_send_status_tv, "field 'sendStatusTv'", TextView.class);
    target.orderFinishTv = Utils.findRequiredViewAsType(source, R.id.adoi_order_finish_tv, "field 'orderFinishTv'", TextView.class);
    target.receiptScreenshotIv = Utils.findRequiredViewAsType(source, R.id.adoi_receipt_screenshot_iv, "field 'receiptScreenshotIv'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adoi_ad_container, "field 'adContainer'", FrameLayout.class);
    target.previewImageLayout = Utils.findRequiredView(source, R.id.adoi_preview_image_layout, "field 'previewImageLayout'");
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.adoi_preview_image, "field 'previewImage'", ImageView.class);
    // The same onViewClicked receives every click, so it must tell the sources apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.adoi_exchange_platform_layout, "method 'onViewClicked'");
    adoiExchangePlatformLayoutView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, so a double
    // tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is both a field and a click source, so it is looked up twice by the same
    // id.
    view = Utils.findRequiredView(source, R.id.adoi_order_confirm_btn, "method 'onViewClicked'");
    adoiOrderConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The receipt screenshot and the preview layout likewise serve as both fields and click
    // sources.
    view = Utils.findRequiredView(source, R.id.adoi_receipt_screenshot_iv, "method 'onViewClicked'");
    adoiReceiptScreenshotIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adoi_preview_image_layout, "method 'onViewClicked'");
    adoiPreviewImageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrawOrderInfoActivity target = this.target;
    // A second call throws here; BaseActivity's onDestroy catches that exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even a failure below leaves the binding marked as used.
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.mToolbar = null;
    target.mTvTitleName = null;
    target.platformTv = null;
    target.platformArrow = null;
    target.exchangeAccount = null;
    target.confirmBtn = null;
    target.confirmedTv = null;
    target.goodImage = null;
    target.goodName = null;
    target.goodOrderNo = null;
    target.point1 = null;
    target.point2 = null;
    target.point3 = null;
    target.line1 = null;
    target.line2 = null;
    target.backSendTv = null;
    target.sendStatusTv = null;
    target.orderFinishTv = null;
    target.receiptScreenshotIv = null;
    target.adContainer = null;
    target.previewImageLayout = null;
    target.previewImage = null;

    // Listeners are removed so the views no longer call back into the activity.
    adoiExchangePlatformLayoutView.setOnClickListener(null);
    adoiExchangePlatformLayoutView = null;
    adoiOrderConfirmBtnView.setOnClickListener(null);
    adoiOrderConfirmBtnView = null;
    adoiReceiptScreenshotIvView.setOnClickListener(null);
    adoiReceiptScreenshotIvView = null;
    adoiPreviewImageLayoutView.setOnClickListener(null);
    adoiPreviewImageLayoutView = null;
  }
}
