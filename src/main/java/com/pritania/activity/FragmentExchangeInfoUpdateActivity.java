/*
 * Loads an existing exchange order by id, shows its item, account and platform, and lets the user
 * edit the account and platform before resubmitting. initLayout reads the id and calls
 * getFragmentOrder. That callback stores the order, fills the views, copies its type and only then
 * builds the platform picker preselected to that type. The confirm click checks the account and
 * calls updateFragmentOrder, behind a rewarded video ad when AdConfig.OPEN_AD is set. A "success"
 * reply finishes the screen. The keyboard-hiding touch handling works the same way as in the
 * create form.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.ImageUtils;
import com.pritania.util.log.KLog;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.ArrayList;

/**
 * 修改兑换信息
 */
public class FragmentExchangeInfoUpdateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_goods_name)
    TextView tvName;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivGoodsIcon;
    /**
     * 1-based platform number as a string; the loaded order's type replaces it, and so does any
     * later picker selection.
     */
    private String type = "1";

    /**
     * Order id from the intent; defaults to 0 when the extra is missing.
     */
    private int mId;
    /**
     * Stays null until the order loads; updateFragmentOrder returns early while it is null.
     */
    private FragmentOrderBean bean;
    // 选项选择器
    private OptionsPickerView pvCustomOptions;
    private ArrayList<String> options1Items = new ArrayList<>();

    /**
     * Starts the screen without expecting a result, and adds FLAG_ACTIVITY_NEW_TASK to the intent.
     */
    public static void launch(FragmentActivity mActivity, int id) {
        Intent intent = new Intent(mActivity, FragmentExchangeInfoUpdateActivity.class);
        intent.putExtra("id", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        mId = getIntent().getIntExtra("id", 0);

        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(this);
        findViewById(R.id.cl_info_platform).setOnClickListener(this);
        mTvTitleName.setText("修改订单");

        // The load is asynchronous, and the picker is created only in its callback.
        getFragmentOrder();
    }

    /**
     * Only the account is required here; this screen has no agreement checkbox.
     */
    private boolean checkDetail() {
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        }
        return true;

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_exchange_info_update;
    }


    /**
     * 通过自定义布局按钮，选择相应的item
     */
    private void initCustomOptionPicker(int type) {//条件选择器初始化，自定义布局
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");
        // Values outside 0..3 fall back to 0. Otherwise setSelectOptions(type - 1) turns the
        // stored 1-based type into an index, so a stored type 2 preselects index 1, the second
        // entry.
        if (type > 3 || type < 0) {
            type = 0;
        }

        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvPlatform.setText(options1Items.get(options1));
            // this.type names the field, because the method parameter type shadows it inside this
            // method.
            this.type = String.valueOf(options1 + 1);
            KLog.e(this.type);
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        final ImageView ivFinish = v.findViewById(R.id.iv_finish);
                        final TextView tvConfirm = v.findViewById(R.id.tv_confirm);

                        // Closing without confirming leaves type and the label unchanged;
                        // confirming calls returnData, which runs the selection callback above,
                        // and then dismisses.
                        ivFinish.setOnClickListener(v1 -> pvCustomOptions.dismiss());
                        //确定按钮
                        tvConfirm.setOnClickListener(view -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });
                    }
                })
                .isDialog(false)
                .setSelectOptions(type - 1)
                .setOutSideCancelable(false)
                .build();

        pvCustomOptions.setPicker(options1Items);//一级选择器
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange_info_confirm:
                if (checkDetail()) {
                    // With ads enabled, the update is sent only from onReward; if the ad ends
                    // without a reward, nothing is submitted.
                    if (AdConfig.OPEN_AD) {
                        AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                updateFragmentOrder();
                            }
                        });
                    } else {
                        updateFragmentOrder();
                    }
                }
                break;

                case R.id.cl_info_platform:
                // The picker exists only after the order has loaded, so a tap before that does
                // nothing.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                }
                break;
        }
    }

    private void updateFragmentOrder() {
        if(bean==null){
            return;
        }
        // Sends the loaded order's id, the current type and the trimmed account; the screen closes
        // only when the reply text is exactly "success", and onError does nothing.
        RankingModel.getInstance().updateFragmentOrder(mActivity,
                bean.getId(), type, etAccount.getText().toString().trim(), true, true, new NormalCallBack() {
                    @Override
                    public void onCallBack(String msg) {
                        if (msg.equals("success")) {
                            finish();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


    /**
     * 点击其他地方隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the keyboard when the touch falls outside the focused EditText; all
        // other actions go straight to the window, with onTouchEvent as the fallback.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Uses strict bounds against the view's window location, so a touch exactly on the field's
     * edge counts as outside and hides the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right)
                    || !(ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取兑换明细
     */
    private void getFragmentOrder() {
        // Fills the form from the loaded order. A pid of 1 shows the local ticket image; other
        // values load the image URL with corner radius 8, but only if it is non-empty. The shown
        // name has 点券 replaced by 福券.
        RankingModel.getInstance().getFragmentOrder(mActivity, mId, new CommonCallBack<FragmentOrderBean>() {
            @Override
            public void onCallBack(FragmentOrderBean object) {
                bean = object;

                tvOrderNum.setText("兑换订单号："
                        + (TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum()));
                if (bean.getPid() == 1) {
                    ivGoodsIcon.setImageResource(R.mipmap.ticket);
                } else {
                    if (!TextUtils.isEmpty(bean.getImg())) {
                        ImageUtils.loadCornersImage(ivGoodsIcon, bean.getImg().trim(), 8);
                    }
                }
                tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName().replace("点券", "福券"));

                etAccount.setText(TextUtils.isEmpty(bean.getAccount()) ? "" : bean.getAccount());
                // Types 1 to 3 set the matching platform label; any other value leaves the label
                // as the layout set it.
                switch (bean.getType()) {
                    case 1:
                        tvPlatform.setText("QQ");
                        break;
                    case 2:
                        tvPlatform.setText("微信");
                        break;
                    case 3:
                        tvPlatform.setText("支付宝");
                        break;
                }

                // Type is copied before the picker is built, so a resubmission without touching
                // the picker keeps the order's stored platform.
                FragmentExchangeInfoUpdateActivity.this.type = String.valueOf(bean.getType());
                initCustomOptionPicker(bean.getType());
            }

            @Override
            public void onError() {

            }
        });
    }
}
