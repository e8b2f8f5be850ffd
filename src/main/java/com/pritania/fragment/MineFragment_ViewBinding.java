/*
 * Binds the views of a MineFragment's layout into that fragment's fields and routes clicks on many
 * of them to its single onViewClicked method. The constructor does all lookups at once: each view
 * is found by id under the given root view and cast to its field's type. For a clickable view, a
 * reference is kept here and a debouncing listener is attached. unbind later reverses both steps,
 * and it may run only once per binding.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.youth.banner.Banner;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * These fields hold the views that received click listeners, so unbind can detach the listeners
   * even though the fragment's own fields are cleared separately and several of these views have
   * no fragment field at all.
   */
  private View ivHeadView;

  private View tvNameView;

  private View rlWishListView;

  private View rlShareAppView;

  private View rlGetActiveView;

  private View llAddressView;

  private View llGetActiveView;

  private View llGetScoreView;

  private View llMineExchangeRecordView;

  private View ivFeedbackView;

  private View llMyBagView;

  private View ivSettingView;

  private View tvSignInView;

  private View ivServiceView;

  private View fmDrySheetView;

  private View fmCdKeyView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, using the description
    // text to name the field and method; castView then checks the view against the field's type.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    ivHeadView = view;
    // Every clickable view forwards to the same onViewClicked, so that method must tell the views
    // apart by the id of the view it receives; the debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field and no listener use the combined find-and-cast call, and
    // nothing is stored here for them because unbind has no listener to remove.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wish_list, "field 'mRlWishList' and method 'onViewClicked'");
    target.mRlWishList = Utils.castView(view, R.id.rl_wish_list, "field 'mRlWishList'", RelativeLayout.class);
    rlWishListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names and layout ids do not match here; the id alone decides which view lands in each
    // field.
    target.tvSignTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_get_active, "field 'tvSignTimesTitle'", TextView.class);
    target.tvSignTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_turntable_state, "field 'tvSignTimesGoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_app, "field 'mRlShareApp' and method 'onViewClicked'");
    target.mRlShareApp = Utils.castView(view, R.id.rl_share_app, "field 'mRlShareApp'", RelativeLayout.class);
    rlShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mFlBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'mFlBanner'", FrameLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.rl_get_active, "field 'mRlGetActive' and method 'onViewClicked'");
    target.mRlGetActive = Utils.castView(view, R.id.rl_get_active, "field 'mRlGetActive'", RelativeLayout.class);
    rlGetActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.exchangeListRedPoint = Utils.findRequiredView(source, R.id.fm_exchange_list_red_point, "field 'exchangeListRedPoint'");
    target.tvDailyShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_daily_share_desc, "field 'tvDailyShareDesc'", TextView.class);
    // tvWatchVideoDesc is filled from the tv_wish_list_desc id, not from an id matching its name.
    target.tvWatchVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_wish_list_desc, "field 'tvWatchVideoDesc'", TextView.class);
    target.tvTurntableDesc = Utils.findRequiredViewAsType(source, R.id.tv_turntable_desc, "field 'tvTurntableDesc'", TextView.class);
    target.tvShareState = Utils.findRequiredViewAsType(source, R.id.tv_daily_hare_state, "field 'tvShareState'", TextView.class);
    target.ivBindingAccount = Utils.findRequiredViewAsType(source, R.id.iv_binding_account, "field 'ivBindingAccount'", ImageView.class);
    target.tvBindingTip = Utils.findRequiredViewAsType(source, R.id.tv_binding_tip, "field 'tvBindingTip'", TextView.class);
    target.tvDailyWishList = Utils.findRequiredViewAsType(source, R.id.tv_daily_wish_list, "field 'tvDailyWishList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views are bound only for their click handler; the fragment gets no field
    // for them, so this class holds the only reference.
    view = Utils.findRequiredView(source, R.id.ll_get_active, "method 'onViewClicked'");
    llGetActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_score, "method 'onViewClicked'");
    llGetScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_exchange_record, "method 'onViewClicked'");
    llMineExchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'onViewClicked'");
    ivFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_bag, "method 'onViewClicked'");
    llMyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_dry_sheet, "method 'onViewClicked'");
    fmDrySheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_cd_key, "method 'onViewClicked'");
    fmCdKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first so that any later call throws; then it nulls each fragment field and
   * detaches every listener, after which the views no longer reach the fragment through the
   * anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mRlWishList = null;
    target.tvSignTimesTitle = null;
    target.tvSignTimesGoto = null;
    target.mRlShareApp = null;
    target.mTvActive = null;
    target.mFlBanner = null;
    target.mBanner = null;
    target.mRlGetActive = null;
    target.exchangeListRedPoint = null;
    target.tvDailyShareDesc = null;
    target.tvWatchVideoDesc = null;
    target.tvTurntableDesc = null;
    target.tvShareState = null;
    target.ivBindingAccount = null;
    target.tvBindingTip = null;
    target.tvDailyWishList = null;
    target.llAddress = null;

    // The order of detaching the listeners does not matter; each view reference is nulled right
    // after its listener is removed.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    rlWishListView.setOnClickListener(null);
    rlWishListView = null;
    rlShareAppView.setOnClickListener(null);
    rlShareAppView = null;
    rlGetActiveView.setOnClickListener(null);
    rlGetActiveView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llGetActiveView.setOnClickListener(null);
    llGetActiveView = null;
    llGetScoreView.setOnClickListener(null);
    llGetScoreView = null;
    llMineExchangeRecordView.setOnClickListener(null);
    llMineExchangeRecordView = null;
    ivFeedbackView.setOnClickListener(null);
    ivFeedbackView = null;
    llMyBagView.setOnClickListener(null);
    llMyBagView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    fmDrySheetView.setOnClickListener(null);
    fmDrySheetView = null;
    fmCdKeyView.setOnClickListener(null);
    fmCdKeyView = null;
  }
}
