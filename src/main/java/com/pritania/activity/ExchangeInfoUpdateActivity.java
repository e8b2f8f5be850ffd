/*
 * Shows one exchange order so the user can change its delivery address and remark, then sends the
 * change to the server. initLayout reads the order id from the intent and requests the order
 * detail. The order's address id then decides whether that address or the user's default is
 * loaded, and either path fills the same address views and sets addressId. A ChangeAddressEvent
 * only stores its id in backAddressId, and onResume uses that id to reload the address. Confirm
 * needs a loaded address, may first play a reward video, then posts the remark, order id and
 * addressId and closes on success.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.ChangeAddressEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.http.MyHttpUtil;
import com.pritania.model.RankingModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeInfoUpdateActivity extends BaseActivity {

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
    @BindView(R.id.et_exchange_info_user_account)
    EditText mEtExchangeInfoInfoUserAccount;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_good)
    ImageView mIvGood;
    /**
     * Latest address response; the confirm button does nothing while this or its inner address is
     * null.
     */
    private UserAddressBean mUserAddressBean;
    //选择地址id
    private int addressId = 0;
    /**
     * Id carried by the most recent ChangeAddressEvent, 0 until one arrives; onResume prefers it
     * over addressId.
     */
    private int backAddressId = 0;
    /**
     * Order id from the intent extra, 0 when the extra is absent.
     */
    private int mId;
    /**
     * Set only when the detail request returns a non-null bean; updateGoodsOrder reads the order
     * id from it.
     */
    private RealOrderBean mRealOrderBean;
    public static final String KEY_ID = "key_id";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, ExchangeInfoUpdateActivity.class);
        starter.putExtra(KEY_ID, id);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_info_update;
    }

    @Override
    protected void initLayout() {
        // Registered before any request starts so address events can be delivered; onDestroy
        // unregisters.
        EventBusHelper.register(this);
        mId = getIntent().getIntExtra(KEY_ID, 0);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("订单修改");
        // Address loading is chained from this request's callback, because the order decides which
        // address to show.
        getRealOrderDetail();
    }

    /**
     * Used only when the order carries address id 0. When a default exists it shows the address
     * and "name phone" and takes that address's id as addressId; otherwise only the no-data view
     * is shown. Errors leave the views as they were.
     */
    private void getDefaultAddress() {
        RankingModel.getInstance().getUserDefaultAddress(this, new DefaultAddressCallBack() {
            @Override
            public void onCallBack(UserAddressBean bean) {
                mUserAddressBean = bean;
                if (bean.getUserAddress() != null) {
                    //取有默认地址
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    addressId = bean.getUserAddress().getId();
                    tvAddress.setText(bean.getUserAddress().getAddress());
                    tvTel.setText(bean.getUserAddress().getName() + " " + bean.getUserAddress().getTelephone());

                } else {
                    //取无默认地址
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getRealOrderDetail() {
        RankingModel.getInstance().getRealOrderDetail(mId, new CommonCallBack<RealOrderBean>() {
            @Override
            public void onCallBack(RealOrderBean bean) {
                // A null detail is ignored, so mRealOrderBean stays null and the views keep their
                // layout defaults.
                if (bean == null) return;
                mRealOrderBean = bean;
                tvGoodsName.setText(bean.getName());
                // A value of 0 means the order has no address yet, which routes to the user's
                // default address instead.
                addressId = bean.getAddressId();
                if (addressId != 0) {
                    getAddressById(String.valueOf(addressId));
                } else {
                    getDefaultAddress();
                }
                ImageUtils.loadCornersImage(mIvGood, bean.getImg(), 8);
                // The label is always shown; a missing order number leaves only the prefix.
                tvOrderNum.setText("兑换订单号：" + (TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum()));
                mEtExchangeInfoInfoUserAccount.setText(!TextUtils.isEmpty(bean.getRemarks()) ? bean.getRemarks() : "");
            }

            @Override
            public void onError() {
                // Without the order there is nothing to edit, so the screen closes after the
                // toast.
                ToastUtil.show("阿哦，网络丢失了~");
                finish();
            }
        });
    }

    /**
     * Same view handling as getDefaultAddress, but for a given id; addressId is overwritten with
     * the id of the returned address.
     */
    private void getAddressById(String id) {
        RankingModel.getInstance().getUserAddressById(this, id, new DefaultAddressCallBack() {
            @Override
            public void onCallBack(UserAddressBean bean) {
                mUserAddressBean = bean;
                if (bean.getUserAddress() != null) {
                    //取到地址
                    tvAddress.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    addressId = bean.getUserAddress().getId();
                    tvAddress.setText(bean.getUserAddress().getAddress());
                    tvTel.setText(bean.getUserAddress().getName() + " " + bean.getUserAddress().getTelephone());

                } else {
                    //未取到地址
                    tvNoData.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvTel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    @OnClick({R.id.rl_info_location, R.id.aeiu_exchange_info_confirm})
    public void onViewClicked(View view) {
        // Per-view fast-click check on top of Butter Knife's debouncing listener.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            //地址
            case R.id.rl_info_location:
                MyAddressActivity.start(this, true);
                break;
            //确认提交
            case R.id.aeiu_exchange_info_confirm:

                // Without a loaded address, nothing is sent and no message is shown.
                if (mUserAddressBean == null || mUserAddressBean.getUserAddress() == null) {
                    return;
                }
                // With ads on, the update is sent only from onReward, so the remark and addressId
                // are read when the reward fires; no reward means no update.
                if (AdConfig.OPEN_AD) {
                    AdManage.getInstance().showRewardVideoAd(mActivity, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            updateGoodsOrder(mRealOrderBean, mEtExchangeInfoInfoUserAccount.getText().toString().trim(), String.valueOf(addressId));
                        }
                    });
                } else {
                    updateGoodsOrder(mRealOrderBean, mEtExchangeInfoInfoUserAccount.getText().toString().trim(), String.valueOf(addressId));
                }
                break;
            default:
                break;
        }
    }

    //点击空白位置 隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN: a tap outside the focused EditText hides the keyboard, then the
        // event is dispatched normally.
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
        // Reached when the window did not consume a non-down event, so the activity's own
        // onTouchEvent gets it.
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch with the focused EditText's window bounds; null or non-EditText views
     * return false. Example: a box at left 20, top 100, size 300x50 covers x 20–320 and y 100–150.
     * A tap at (100,120) is inside, so it returns false, and a tap at (10,120) returns true. Edges
     * are exclusive, so x exactly 20 counts as outside.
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
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onResume() {
        // A nonzero event id that differs from addressId is loaded, and its id becomes the new
        // addressId. Every other case reloads the current addressId.
        if (backAddressId != 0) {
            if (backAddressId != addressId) {
                getAddressById(String.valueOf(backAddressId));
            } else {
                getAddressById(String.valueOf(addressId));
            }
        } else {
            getAddressById(String.valueOf(addressId));
        }
        super.onResume();
    }

    /**
     * Posts the order's id with the remark and the chosen address id using the token request.
     * Result code 1 shows the server message and closes. Any other response shows the server
     * message, or "修改失败" when there is none. Exceptions while handling the response are caught and
     * printed.
     */
    private void updateGoodsOrder(RealOrderBean account, String remark, String addressId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("remarks", remark);
        map.put("id", String.valueOf(account.getId()));
        map.put("addressId", addressId);
        MyHttpUtil.postWithToken("user_exchange/updateWelfareExchangeOrder", map).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<Object> response, int id) {
                try {
                    if (response != null && response.getResultCode() == 1) {
                        ToastUtil.show(response.getResultMsg());
                        finish();
                    } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                        ToastUtil.show(response.getResultMsg());
                    } else {
                        ToastUtil.show("修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initLayout.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAddressEvent(ChangeAddressEvent event) {
        backAddressId = event.getId();
    }
}
