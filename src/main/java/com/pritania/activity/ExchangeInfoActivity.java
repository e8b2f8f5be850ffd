/*
 * Confirms the redemption of a product. The screen reads a product, an exchange type and a session
 * value from its launch intent. It shows the product with a locally generated order number and
 * loads a delivery address. The confirm button looks active only while the rules checkbox is
 * ticked and an address is loaded, and the same condition gates the click. An address chosen
 * elsewhere arrives as an EventBus event that only records an id, and onResume does the fetch. A
 * confirmed exchange is posted to the server; on success the screen updates the cached score,
 * posts events, opens the ranking screen and closes itself.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.Product;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.ChangeAddressEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.RankingModel;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_location_str)
    TextView tvAddress;
    @BindView(R.id.tv_info_location_tel)
    TextView tvTel;
    @BindView(R.id.tv_info_location_no_data)
    TextView tvNoData;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_exchange_info_user_account)
    EditText mEtExchangeInfoInfoUserAccount;
    @BindView(R.id.iv_good)
    ImageView mIvGood;

    /**
     * Required for the screen to stay open; confirm reads its pid and success reads its name and
     * pid.
     */
    private Product mProduct;
    /**
     * Exchange type from the intent, 1 when absent. Types 8 and 9 also send the session value, and
     * types 3, 4, 6 and 7 update a local cache after a successful exchange.
     */
    private int mType;
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_SESSION = "key_session";
    /**
     * Ten-character code from OrderUtils.getCode, made once per screen instance, shown to the user
     * and sent as the num parameter.
     */
    private String order;
    /**
     * Last address response; confirm requires both this and its getUserAddress() to be non-null.
     */
    private UserAddressBean mUserAddressBean;
    /**
     * Session value from the intent, sent as snapId for types 8 and 9 and stored as the prize for
     * type 6.
     */
    private String sessionNum = "";
    /**
     * Id of the address currently shown and sent with the exchange; 0 until an address has loaded.
     */
    private int addressId = 0;
    /**
     * Address id picked elsewhere, set by onChangeAddressEvent or by the default-address load;
     * onResume compares it with addressId to decide which address to fetch.
     */
    private int backAddressId = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_info;
    }

    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy, so the address-change event reaches this
        // screen while the address list is on top of it.
        EventBusHelper.register(this);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        mType = getIntent().getIntExtra(KEY_TYPE, 1);
        sessionNum = getIntent().getStringExtra(KEY_SESSION);
        // Without a product the screen is closed, since the confirm path needs product.getPid().
        if (mProduct == null) {
            ToastUtil.show("发送未知异常，请重新尝试哦~");
            finish();
            return;
        }
        mToolbar.setNavigationOnClickListener(view -> finish());
        tvGoodsName.setText(mProduct.getName());
        order = OrderUtils.getCode(10);
        ImageUtils.loadCornersImage(mIvGood, mProduct.getImg(), 8);
        tvOrderNum.setText("兑换订单号：" + order);
        mTvTitleName.setText("信息确认");
        // Recomputes the button style on every toggle: active only when ticked and an address is
        // loaded, gray otherwise, including when the box is unticked.
        cbAgree.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
                    return;
                }
            }
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
        });
        // Sets the style once for the checkbox's initial state, because the listener only fires on
        // later changes.
        if (cbAgree.isChecked()) {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
        } else {
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
        }
    }

    /**
     * Fetches the user's default address and fills the address rows. A bean with no address shows
     * the empty-state text and grays the button. Errors are ignored, leaving the views as they
     * were.
     */
    private void getDefaultAddress() {
        RankingModel.getInstance().getUserDefaultAddress(this, new DefaultAddressCallBack() {
            @Override
            public void onCallBack(UserAddressBean bean) {
                mUserAddressBean = bean;
                if (bean.getUserAddress() != null) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    addressId = bean.getUserAddress().getId();
                    // Both ids get the default's id, so onResume sees them equal and later reloads
                    // this id instead of asking for the default again.
                    backAddressId = addressId;
                    tvAddress.setText(bean.getUserAddress().getAddress());
                    tvTel.setText(bean.getUserAddress().getName() + " " +
                            bean.getUserAddress().getTelephone());
                    // Repeats the checkbox rule, because the address may arrive after the box was
                    // ticked.
                    if (cbAgree.isChecked() &&
                            mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
                        tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
                    } else {
                        tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
                    }
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same display logic as getDefaultAddress but for a given id. It updates only addressId, so
     * addressId catches up with backAddressId when the returned address carries that id.
     */
    private void getAddressById(String id) {
        RankingModel.getInstance().getUserAddressById(this, id, new DefaultAddressCallBack() {
            @Override
            public void onCallBack(UserAddressBean bean) {
                mUserAddressBean = bean;
                if (bean.getUserAddress() != null) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    addressId = bean.getUserAddress().getId();
                    tvAddress.setText(bean.getUserAddress().getAddress());
                    tvTel.setText(bean.getUserAddress().getName() + " " +
                            bean.getUserAddress().getTelephone());
                    if (cbAgree.isChecked() &&
                            mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
                        tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
                    } else {
                        tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
                    }
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                    tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Handles the three bound clicks after a per-view fast-click check. The confirm branch
     * re-checks the condition that styles the button, so a gray button answers with a toast and
     * sends nothing.
     */
    @OnClick({R.id.rl_info_location, R.id.tv_exchange_info_confirm, R.id.tv_exchange_rule})
    public void onViewClicked(View view) {
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.rl_info_location:
                // This screen learns of a new choice only through onChangeAddressEvent and the
                // fetch in onResume.
                MyAddressActivity.start(ExchangeInfoActivity.this, true);
                break;
            case R.id.tv_exchange_info_confirm:
                if (cbAgree.isChecked() && mUserAddressBean != null && mUserAddressBean.getUserAddress() != null) {
                    // Types 8 and 9 use the overload that also sends the session value as snapId;
                    // all other types omit it.
                    if (mType != 8 && mType != 9) {
                        exchangeGoods(mProduct, order, mEtExchangeInfoInfoUserAccount.getText().toString(),
                                String.valueOf(addressId));
                    } else {
                        exchangeGoods(mProduct, order, mEtExchangeInfoInfoUserAccount.getText().toString(),
                                String.valueOf(addressId), String.valueOf(sessionNum));
                    }
                } else if (!cbAgree.isChecked()) {
                    ToastUtil.show("请先阅读并同意《兑换规则》");
                } else {
                    ToastUtil.show("请先设置默认地址");
                }
                break;
            case R.id.tv_exchange_rule:
                H5Activity.launch(mActivity, "http://www.rewards-portal.example/static/html/ranking_rule_sj_phone.html");
                break;
        }
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard when the touch lands outside the focused EditText,
     * then dispatches normally. Every other action goes straight to the window and falls back to
     * onTouchEvent when the window does not consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates; any other focus gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: a field at left 40 and top 300, 600 by 100, gives right 640 and bottom 400;
            // a touch at (50, 450) fails y < 400, so the keyboard is hidden. The comparisons are
            // strict, so a touch exactly on an edge also counts as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Picks the address to load each time the screen shows. Both ids at 0 means nothing has
     * loaded, so the default is fetched; a new backAddressId is fetched by id; otherwise the
     * current id is reloaded. Example: default id 12 sets both ids to 12; picking id 30 elsewhere
     * sets backAddressId to 30, so returning fetches 30 and addressId becomes 30.
     */
    @Override
    protected void onResume() {
        if (addressId == 0 && backAddressId == 0) {
            getDefaultAddress();
        } else {
            if (backAddressId != addressId) {
                getAddressById(String.valueOf(backAddressId));
            } else {
                getAddressById(String.valueOf(addressId));
            }
        }
        super.onResume();
    }

    /**
     * Posts the exchange with the session value as snapId. The request carries the product id, the
     * type, the order code as num, the account text as remarks and the address id.
     */
    private void exchangeGoods(Product product, String num, String remarks, String addressId, String sessionNum) {
        Map params = new HashMap<>();
        params.put("pid", String.valueOf(product.getPid()));
        params.put("type", mType);
        params.put("num", num);
        params.put("remarks", remarks);
        params.put("addressId", addressId);
        params.put("snapId", sessionNum);
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", params)
                .execute(new ClassCallBack<Result<ExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<ExchangeBean> response, int id) {
                        try {
                            // A result code of 1 is success. Any other code, or a null response,
                            // shows the server message when it is non-empty and a generic failure
                            // toast otherwise.
                            if (response != null && response.getResultCode() == 1) {
                                // Saves the returned integral as the cached score, then asks the
                                // application to refresh its score.
                                SpScore.saveScore(response.getResultBody().getIntegral());
                                MyApplication.updateScore();
                                EventBusHelper.post(new WelfareStatusEvent());
                                if (product != null && !TextUtils.isEmpty(product.getName())) {
                                    StatisticsHelper.onEvent(ExchangeInfoActivity.this, "exchange_goods", product.getName());
                                }
                                // showRankingDialog calls finish(), which only schedules the
                                // close, so the type-specific steps below still run in this
                                // callback.
                                showRankingDialog(response.getResultBody());
                                // Type 3 sets the seven-day receive status to 2, type 4 clears the
                                // clock-in cache, type 6 stores the session value as the prize,
                                // and type 7 calls UserInfo.clearOneLine.
                                if (mType == 3) {
                                    SignInManager.getInstance().setStatusReceive7Days(2);
                                } else if (mType == 4) {
                                    SpClockIn.clear();

                                } else if (mType == 6) {
                                    SpRanking.setPrize(sessionNum);
                                } else if (mType == 7) {
                                    UserInfo.clearOneLine();
                                }
                            } else if (response != null && !TextUtils.isEmpty(response.getResultMsg()))
                                ToastUtil.show(response.getResultMsg());
                            else
                                ToastUtil.show("兑换失败，请您检查您的水晶和活跃度是否足够");
                        } catch (Exception e) {
                            // Exceptions thrown while handling the response are caught and printed
                            // here, so none propagates out of the callback.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request and response handling without snapId, used for every type other than 8 and 9.
     * Inside its callback, sessionNum refers to the field, because this overload has no such
     * parameter.
     */
    private void exchangeGoods(Product product, String num, String remarks, String addressId) {
        Map params = new HashMap<>();
        params.put("pid", String.valueOf(product.getPid()));
        params.put("type", mType);
        params.put("num", num);
        params.put("remarks", remarks);
        params.put("addressId", addressId);
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", params)
                .execute(new ClassCallBack<Result<ExchangeBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }

                    @Override
                    public void onResponse(Result<ExchangeBean> response, int id) {
                        try {
                            if (response != null && response.getResultCode() == 1) {
                                SpScore.saveScore(response.getResultBody().getIntegral());
                                MyApplication.updateScore();
                                EventBusHelper.post(new WelfareStatusEvent());
                                if (product != null && !TextUtils.isEmpty(product.getName())) {
                                    StatisticsHelper.onEvent(ExchangeInfoActivity.this, "exchange_goods", product.getName());
                                }
                                showRankingDialog(response.getResultBody());
                                if (mType == 3) {
                                    SignInManager.getInstance().setStatusReceive7Days(2);
                                } else if (mType == 4) {
                                    SpClockIn.clear();

                                } else if (mType == 6) {
                                    SpRanking.setPrize(sessionNum);
                                } else if (mType == 7) {
                                    UserInfo.clearOneLine();
                                }
                            } else if (response != null && !TextUtils.isEmpty(response.getResultMsg()))
                                ToastUtil.show(response.getResultMsg());
                            else
                                ToastUtil.show("兑换失败，请您检查您的水晶和活跃度是否足够");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs on success: posts ExchangeEvent, shows the success toast, opens RankingActivity with
     * the exchange id and the product id, and closes this screen.
     */
    private void showRankingDialog(ExchangeBean exchangeBean) {
        EventBusHelper.post(new ExchangeEvent());
        ToastUtil.show("兑换成功");
        RankingActivity.launch(mActivity, exchangeBean.getId(), mProduct.getPid());
        finish();
    }

    /**
     * Builds the launch intent. The keys match those read in initLayout, where the product is read
     * back with getSerializableExtra.
     */
    public static void start(Context context, int type, Product bean, String sessionNum) {
        context.startActivity(new Intent(context, ExchangeInfoActivity.class)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_PRODUCT, bean)
                .putExtra(KEY_SESSION, sessionNum));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout, which also runs when the product is missing
        // and the screen finishes at once.
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread and only records the id. The fetch waits for onResume, so an event
     * posted while another screen is on top takes effect when this one returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAddressEvent(ChangeAddressEvent event) {
        backAddressId = event.getId();
    }
}
