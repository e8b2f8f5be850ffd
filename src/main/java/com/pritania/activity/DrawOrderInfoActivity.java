/*
 * Shows one redemption order and lets the user confirm the platform and account it is paid out to.
 * The order id arrives in the intent. getDetailInfo fetches the detail on every onResume and
 * repaints the goods, the account form and a three-step progress track from the order status. The
 * fetched info, the id and the type string are shared state: the picker writes type, the form
 * supplies the account, and doConfirmOrder compares both with info. That comparison decides
 * whether the order is updated before its queue status is advanced. A successful confirmation
 * posts an EventBus event and reloads the detail.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gongwen.marqueen.util.AnimationListenerAdapter;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.ReceiveOrderDetailData;
import com.pritania.entity.UpdateQueueStatusData;
import com.pritania.event.EventBusObject;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DrawOrderInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @BindView(R.id.adoi_exchange_platform_tv)
    TextView platformTv;
    @BindView(R.id.adoi_exchange_platform_arrow)
    ImageView platformArrow;
    @BindView(R.id.adoi_exchange_account)
    EditText exchangeAccount;
    @BindView(R.id.adoi_order_confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.adoi_order_confirmed_tv)
    TextView confirmedTv;
    @BindView(R.id.adoi_goods_image)
    ImageView goodImage;
    @BindView(R.id.adoi_goods_name)
    TextView goodName;
    @BindView(R.id.adoi_goods_order_no)
    TextView goodOrderNo;

    @BindView(R.id.adoi_check_info_point)
    View point1;
    @BindView(R.id.adoi_back_deliver_point)
    View point2;
    @BindView(R.id.adoi_order_finish_point)
    View point3;
    @BindView(R.id.adoi_check_order_line)
    View line1;
    @BindView(R.id.adoi_send_goods_line)
    View line2;
    @BindView(R.id.adoi_back_send_tv)
    TextView backSendTv;
    @BindView(R.id.adoi_back_send_status_tv)
    TextView sendStatusTv;
    @BindView(R.id.adoi_order_finish_tv)
    TextView orderFinishTv;

    @BindView(R.id.adoi_receipt_screenshot_iv)
    ImageView receiptScreenshotIv;
    @BindView(R.id.adoi_ad_container)
    FrameLayout adContainer;
    @BindView(R.id.adoi_preview_image_layout)
    View previewImageLayout;
    @BindView(R.id.adoi_preview_image)
    ImageView previewImage;

    /**
     * Order id from the intent. It stays 0 when the extra is absent, and every request uses it.
     */
    private int id;

    /**
     * 选项器
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Picker rows. Their position plus one is the platform code kept in type, so "QQ" is 1, "微信" 2
     * and "支付宝" 3.
     */
    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * Platform code as a string. It is overwritten from the fetched order and from the picker, and
     * it is compared with the order's own type on confirm.
     */
    private String type = "1";

    /**
     * Last fetched order info. Confirmation does nothing while it is still null.
     */
    private ReceiveOrderDetailData.OrderInfo info;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, DrawOrderInfoActivity.class);
        intent.putExtra("id", id);
        // NEW_TASK lets a caller holding a non-activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_draw_order_info;
    }

    @Override
    protected void initLayout() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("订单信息");
        Intent intent = getIntent();
        if (null != intent) {
            id = intent.getIntExtra("id", 0);
        }
        // The first step of the progress track is always shown as reached. Steps two and three
        // follow the order status in getDetailInfo.
        point1.setSelected(true);

        initAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initLayout also refreshes the order each time the user
        // returns to the screen.
        getDetailInfo();
    }

    @OnClick({R.id.adoi_exchange_platform_layout, R.id.adoi_order_confirm_btn,
            R.id.adoi_receipt_screenshot_iv, R.id.adoi_preview_image_layout})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.adoi_exchange_platform_layout:
                // The picker exists only after the first detail load, so a tap before that does
                // nothing.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
            case R.id.adoi_order_confirm_btn:
                doConfirmOrder();
                break;
            case R.id.adoi_receipt_screenshot_iv:
                doPreview(true);
                break;
            case R.id.adoi_preview_image_layout:
                doPreview(false);
                break;
            default:
                break;
        }
    }

    private void doPreview(boolean isShow) {
        if (isShow) {
            previewImageLayout.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);
            previewImageLayout.startAnimation(alphaAnimation);
        } else {
            // When hiding, the layout is set to GONE only at the end of the 300 ms fade, so the
            // fade-out stays visible.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);
            previewImageLayout.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    previewImageLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private String getExchangeAccountEtStr() {
        // Returns the trimmed text, so an account of only spaces counts as empty in
        // doConfirmOrder.
        return exchangeAccount == null ? "" : exchangeAccount.getText().toString().trim();
    }

    private void doConfirmOrder() {
        if (TextUtils.isEmpty(getExchangeAccountEtStr())) {
            ToastUtil.show("请输入兑换账号");
            return;
        }
        if (null == info) {
            return;
        }
        // If neither the platform nor the account changed, only the queue status is advanced. For
        // example, with info type 2 and account "abc", and type "2" with "abc" typed, this calls
        // updateQueueStatus alone. Any change first saves the new values through
        // updateFragmentOrder.
        if (String.valueOf(info.getType()).equals(type) && String.valueOf(info.getAccount()).equals(getExchangeAccountEtStr())) {
            updateQueueStatus();
        } else {
            updateFragmentOrder();
        }
    }

    private void updateQueueStatus() {
        RankingModel.getInstance().updateQueueStatus(mActivity, id, new Callable<UpdateQueueStatusData>() {
            @Override
            public void call(UpdateQueueStatusData data) {
                // Other screens learn of the confirmation through this event, and then the detail
                // is reloaded to show the new status.
                EventBus.getDefault().post(new EventBusObject.onDrawOrderInfoConfirmOrder());
                getDetailInfo();
            }
        });
    }

    private void updateFragmentOrder() {
        RankingModel.getInstance().updateFragmentOrder(mActivity, id, type, getExchangeAccountEtStr(), true, false, new NormalCallBack() {
            @Override
            public void onCallBack(String s) {
                // The queue status is advanced only after the order update succeeds. onError is
                // empty, so a failed update leaves the status as it was.
                updateQueueStatus();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getDetailInfo() {
        RankingModel.getInstance().getReceivingOrder(mActivity, id, new Callable<ReceiveOrderDetailData>() {
            @Override
            public void call(ReceiveOrderDetailData data) {
                if (data == null) {
                    return;
                }
                // pid 1 shows the bundled ticket image. Other orders load the remote image only
                // when its address is non-empty.
                if (data.getPid() == 1) {
                    goodImage.setImageResource(R.mipmap.ticket);
                } else {
                    if (!TextUtils.isEmpty(data.getImg())) {
                        ImageUtils.loadImg(goodImage, data.getImg().trim());
                    }
                }
                info = data.getOrderInfo();
                if (info != null) {
                    goodOrderNo.setText("订单号：" + (TextUtils.isEmpty(info.getNum()) ? "" : info.getNum()));

                    // Codes outside 1 to 3 leave the platform label as it was.
                    switch (info.getType()) {
                        case 1:
                            platformTv.setText("QQ");
                            break;
                        case 2:
                            platformTv.setText("微信");
                            break;
                        case 3:
                            platformTv.setText("支付宝");
                            break;
                        default:
                            break;
                    }
                    // Resets the selected platform to the order's stored one and rebuilds the
                    // picker, so unsaved picker choices are lost on each reload.
                    type = String.valueOf(info.getType());
                    initCustomOptionPicker(info.getType());
                    exchangeAccount.setText(TextUtils.isEmpty(info.getAccount()) ? "" : info.getAccount());
                    exchangeAccount.setSelection(exchangeAccount.getText().length()); // 光标定位到最后
                }
                // Status 4 leaves the account editable with the confirm button shown. Status 5
                // marks step two as "后台发货中", and 6 marks both later steps with "后台已发货" and locks
                // the account. Any other status leaves the views as they were.
                switch (data.getStatus()) {
                    case 4:
                        confirmBtn.setVisibility(View.VISIBLE);
                        confirmedTv.setVisibility(View.GONE);
                        sendStatusTv.setVisibility(View.INVISIBLE);
                        platformArrow.setVisibility(View.VISIBLE);
                        line1.setBackgroundResource(R.drawable.bg_gap_line_00a5f9_v);
                        line2.setBackgroundResource(R.drawable.bg_gap_line_8d_v);
                        point2.setSelected(false);
                        point3.setSelected(false);
                        backSendTv.setTextColor(getResources().getColor(R.color.color_8d));
                        orderFinishTv.setTextColor(getResources().getColor(R.color.color_8d));
                        exchangeAccount.setEnabled(true);
                        exchangeAccount.requestFocus();
                        break;
                    case 5:
                        confirmBtn.setVisibility(View.GONE);
                        confirmedTv.setVisibility(View.VISIBLE);
                        sendStatusTv.setVisibility(View.VISIBLE);
                        sendStatusTv.setText("后台发货中");
                        platformArrow.setVisibility(View.GONE);
                        line1.setBackgroundResource(R.color.primary_purple);
                        line2.setBackgroundResource(R.drawable.bg_gap_line_00a5f9_v);
                        point2.setSelected(true);
                        point3.setSelected(false);
                        backSendTv.setTextColor(getResources().getColor(R.color.black_101010));
                        orderFinishTv.setTextColor(getResources().getColor(R.color.color_8d));
                        exchangeAccount.setEnabled(false);
                        break;
                    case 6:
                        confirmBtn.setVisibility(View.GONE);
                        confirmedTv.setVisibility(View.VISIBLE);
                        sendStatusTv.setVisibility(View.VISIBLE);
                        sendStatusTv.setText("后台已发货");
                        platformArrow.setVisibility(View.GONE);
                        line1.setBackgroundResource(R.color.primary_purple);
                        line2.setBackgroundResource(R.color.primary_purple);
                        point2.setSelected(true);
                        point3.setSelected(true);
                        backSendTv.setTextColor(getResources().getColor(R.color.black_101010));
                        orderFinishTv.setTextColor(getResources().getColor(R.color.black_101010));
                        exchangeAccount.setEnabled(false);
                        break;
                }
                // The receipt thumbnail shows only when a screenshot address exists, and the
                // full-size preview is loaded from the same address either way.
                if (!TextUtils.isEmpty(data.getScreenshot())) {
                    receiptScreenshotIv.setVisibility(View.VISIBLE);
                    ImageUtils.loadImg(receiptScreenshotIv, data.getScreenshot());
                } else {
                    receiptScreenshotIv.setVisibility(View.GONE);
                }
                ImageUtils.loadImg2(previewImage, data.getScreenshot());
            }
        });
    }

    private void initAd() {
        // The ad container is shown with an info-flow ad only when AppStoreHelper.isAppStore is
        // false.
        if (!AppStoreHelper.isAppStore(this)) {
            adContainer.setVisibility(View.VISIBLE);
            InfoFlowAdHelper.initAd(mActivity, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void initCustomOptionPicker(int type) {
        // Cleared first because this runs on every detail reload, and the three rows would
        // otherwise pile up.
        options1Items.clear();
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");

        // Codes above 3 or below 0 become 0 before the initial selection is set.
        if (type > 3 || type < 0) {
            type = 0;
        }

        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            platformTv.setText(options1Items.get(options1));
            // Stores the chosen row plus one: picking "支付宝" at row 2 sets type to "3".
            this.type = String.valueOf(options1 + 1);
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                ImageView ivFinish = v.findViewById(R.id.iv_finish);
                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                // The close icon dismisses without returning data, so type and the label stay
                // unchanged.
                ivFinish.setOnClickListener(v1 -> pvCustomOptions.dismiss());

                tvConfirm.setOnClickListener(v12 -> {
                    // returnData fires the selection callback above before the picker is
                    // dismissed.
                    pvCustomOptions.returnData();
                    pvCustomOptions.dismiss();
                });
            }
        }).isDialog(false)
                .setSelectOptions(type-1)
                .setOutSideCancelable(false)
                .build();

        /*pickerview load data*/
        pvCustomOptions.setPicker(options1Items);
    }
}
