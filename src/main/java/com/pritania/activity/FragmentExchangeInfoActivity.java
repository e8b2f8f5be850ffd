/*
 * Collects the account and platform for an exchange, submits it, and on success opens the ranking
 * screen and closes itself. The two launch methods put the item id, display name and an optional
 * from flag into the intent. initLayout reads those extras, builds the platform picker, creates a
 * local order code and wires the clicks. The confirm click validates the input and calls
 * SignInModel.toRanking. A non-null result shows a toast, launches RankingActivity and finishes;
 * when from is 0 it also updates sign-in status first. dispatchTouchEvent hides the soft keyboard
 * when a press lands outside the focused EditText.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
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
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.RefreshSignInEvent;
import com.pritania.model.SignInModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.OrderUtils;
import com.pritania.util.log.KLog;

import java.util.ArrayList;

public class FragmentExchangeInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_exchange_info_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_goods_name)
    TextView tvName;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivGoodsIcon;
    /**
     * 1-based platform number as a string; the default "1" matches the first picker entry, so a
     * user who never opens the picker submits platform 1, and picking the third entry (index 2)
     * sets "3".
     */
    private String type = "1";

    /**
     * Order code made once in initLayout by OrderUtils.getCode(10); it is shown in tvOrderNum and
     * sent unchanged with the exchange request.
     */
    private String order;
    /**
     * Kept as a string because the launch methods store it with String.valueOf; the second launch
     * always passes "0".
     */
    private String fragmentId;
    private String name;
    // 选项选择器
    private OptionsPickerView pvCustomOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Only the second launch sets this; 1 makes back navigation ask for confirmation, and 0 (also
     * the default) makes a successful exchange update the sign-in status.
     */
    private int from = 0;

    /**
     * Starts the screen for a given item; request code 1000 pairs with setResult(1000) on back
     * navigation so the caller can recognise the return.
     */
    public static void launch(FragmentActivity mActivity, int fragment, String name) {
        Intent intent = new Intent(mActivity, FragmentExchangeInfoActivity.class);
        intent.putExtra("fragmentId", String.valueOf(fragment));
        intent.putExtra("name", name);
        mActivity.startActivityForResult(intent, 1000);
    }

    /**
     * Starts the screen for a fixed item with id 0 and the name from Constant, passing from on to
     * control back behaviour and sign-in side effects.
     */
    public static void launch(FragmentActivity mActivity, int from) {
        Intent intent = new Intent(mActivity, FragmentExchangeInfoActivity.class);
        intent.putExtra("fragmentId", String.valueOf(0));
        intent.putExtra("name", Constant.SIXTY_TICKET_NAME);
        intent.putExtra("from", from);
        mActivity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        fragmentId = intent.getStringExtra("fragmentId");
        name = intent.getStringExtra("name");
        from = getIntent().getIntExtra("from", 0);

        initCustomOptionPicker();
        // When from is 1 the exit dialog decides: onCancel finishes, while onConfirm does nothing
        // and keeps the user here; otherwise the screen returns result code 1000 and closes.
        mToolbar.setNavigationOnClickListener(view -> {
            if (from == 1) {
                DialogUtil.showExitCriticalExchangeDialog(this, new ExitCriticalExchangeDialog.Listener() {// 退出提示
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            } else {
                setResult(1000);
                finish();
            }
        });

        // These views send their clicks to onClick below, which switches on the view id.
        findViewById(R.id.tv_exchange_info_confirm).setOnClickListener(this);
        findViewById(R.id.cl_info_platform).setOnClickListener(this);
        findViewById(R.id.tv_exchange_rule).setOnClickListener(this);
        // The list order sets the platform numbering: index i becomes type i + 1 in the picker
        // callback.
        options1Items.add("QQ");
        options1Items.add("微信");
        options1Items.add("支付宝");

        order = OrderUtils.getCode(10);
        tvOrderNum.setText("兑换订单号：" + order);
        mTvTitleName.setText("兑换信息");
        tvName.setText(name);
        // Only the confirm button's look follows the checkbox; checkDetail still blocks submission
        // when it is unchecked.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
            } else {
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
            }
        });
        // The listener fires only on later changes, so the current checkbox state is applied once
        // here.
        if (cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
        }
    }

    /**
     * Checks the account field first and then the agreement, showing a toast for the first failure
     * only, so an empty account hides the agreement message.
     */
    private boolean checkDetail() {
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入账号信息");
            return false;
        } else if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_exchange_info;
    }


    /**
     * 通过自定义布局按钮，选择相应的item
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        // Only the first-level index is used: it updates the label and the type that the confirm
        // click sends.
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            tvPlatform.setText(options1Items.get(options1));
            type = String.valueOf(options1 + 1);
            KLog.e(type);
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        final ImageView ivFinish = v.findViewById(R.id.iv_finish);
                        final TextView tvConfirm = v.findViewById(R.id.tv_confirm);

                        // The close icon dismisses without returnData, so type and the label keep
                        // their old values; the confirm button calls returnData, which runs the
                        // selection callback, and then dismisses.
                        ivFinish.setOnClickListener(v1 -> pvCustomOptions.dismiss());
                        //确定按钮
                        tvConfirm.setOnClickListener(view -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();

        pvCustomOptions.setPicker(options1Items);//一级选择器
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange_info_confirm:
                if (checkDetail()) {
                    // A null result is ignored and onError does nothing, so the user stays on the
                    // screen and can press confirm again.
                    SignInModel.getInstance().toRanking(this, fragmentId, type, String.valueOf(etAccount.getText()), order, 1, new CommonCallBack<ExchangeBean>() {
                        @Override
                        public void onCallBack(ExchangeBean bean) {
                            if (bean != null) {
                                // Only entries from the first launch (from 0) set sign-in status 2
                                // and post RefreshSignInEvent so listening screens reload.
                                if (from == 0) {
                                    SignInManager.getInstance().setStatusReceive6Days(2);
                                    EventBusHelper.post(new RefreshSignInEvent());
                                }
                                showRankingDialog(bean);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                break;

            case R.id.tv_exchange_rule://规则
                String url;
                // Constant.IS_SKIN chooses which of the two rule pages H5Activity opens.
                if (Constant.IS_SKIN) {
                    url = "http://www.exchange-site.example/static/html/ticket_rule_sj_game.html";
                } else {
                    url = "http://www.exchange-site.example/static/html/ticket_rule_sj_phone.html";
                }
                H5Activity.launch(mActivity, url);
                break;

            case R.id.cl_info_platform:
                pvCustomOptions.show();
                break;
        }
    }


    /**
     * Reports success with a toast, opens RankingActivity for the returned bean id, and finishes
     * so back does not return to this form.
     */
    private void showRankingDialog(ExchangeBean bean) {
        ToastUtil.show("领取成功");
        RankingActivity.launch(this, bean.getId(), 1);
        finish();
    }
    /**
     * 点击其他地方隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the keyboard if the focused view is an EditText and the touch falls
        // outside it, then dispatches normally.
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
     * Compares the event's x and y with the view's window location and size. The comparisons are
     * strict, so a touch exactly on an edge counts as outside. Example: a field at (100,200) that
     * is 300 by 50 accepts x in (100,400) and y in (200,250), so a touch at (150,260) returns
     * true. A null or non-EditText focus returns false.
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
}
