/*
 * Loads an existing skin order by id and fills the form from it. It then loads that game's config,
 * which decides whether the area input and the platform row apply. Submit validates the input
 * against the loaded order and config, may wait for a reward video, and sends every field back in
 * one update call. mOrder and mGameConfig arrive asynchronously, so submit and update must cope
 * with the config still being null.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.SkinOrderBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 修改皮肤订单的游戏信息（游戏ID、区服、登录方式、联系方式）
 */
public class ModifySkinOrderInfoActivity extends BaseActivity {

    public static final String KEY_ID = "key_id";

    private TextView tvGame;
    private TextView tvOrderNum;
    private TextView tvAreaTitle;
    private EditText etAccount;
    private EditText etContact;
    private EditText etArea;
    private EditText etRemark;
    private RadioGroup rgLoginType;
    private RadioGroup rgPlatform;
    private RadioGroup rgContactType;
    private View rlPlatform;

    /**
     * The order id from the intent, or 0 when the extra is missing; that value is still passed to
     * getSkinOrderData and updateSkinOrder.
     */
    private int mId;
    /**
     * Set only when getOrder receives a non-null bean; submit refuses to proceed while it is null.
     */
    private SkinOrderBean mOrder;
    /**
     * The first entry of the game config list for the order's typeId. It stays null when typeId is
     * 0 or the request fails; submit then skips the area check and update falls back to the
     * order's own game type.
     */
    private GameConfigBean.ListDTO mGameConfig;

    public static void start(Context context, int id) {
        Intent starter = new Intent(context, ModifySkinOrderInfoActivity.class);
        starter.putExtra(KEY_ID, id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modify_skin_order_info;
    }

    @Override
    protected void initLayout() {
        mId = getIntent().getIntExtra(KEY_ID, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("订单修改");

        tvGame = findViewById(R.id.tv_modify_game_type);
        tvOrderNum = findViewById(R.id.tv_modify_order_num);
        tvAreaTitle = findViewById(R.id.tv_modify_area_title);
        etAccount = findViewById(R.id.et_modify_account);
        etContact = findViewById(R.id.et_modify_contact);
        etArea = findViewById(R.id.et_modify_area);
        etRemark = findViewById(R.id.et_modify_remark);
        rgLoginType = findViewById(R.id.rg_modify_login_type);
        rgPlatform = findViewById(R.id.rg_modify_platform);
        rgContactType = findViewById(R.id.rg_modify_contact_type);
        rlPlatform = findViewById(R.id.ll_modify_platform);

        // Only the hint follows the contact type; text already entered is kept.
        rgContactType.setOnCheckedChangeListener((group, checkedId) ->
                etContact.setHint(checkedId == R.id.rb_modify_contact_weixin ? "请输入微信号" : "请输入QQ号"));
        findViewById(R.id.tv_modify_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                submit();
            }
        });
        getOrder();
    }

    private void getOrder() {
        ExchangeModel.getInstance().getSkinOrderData(this, mId, new CommonCallBack<SkinOrderBean>() {
            @Override
            public void onCallBack(SkinOrderBean bean) {
                // A null bean leaves the form untouched and mOrder null, so submit keeps showing
                // the retry message.
                if (bean == null || etAccount == null) return;
                mOrder = bean;
                tvOrderNum.setText("兑换订单号：" + (TextUtils.isEmpty(bean.getNum()) ? "" : bean.getNum()));
                etAccount.setText(bean.getGameId());
                etContact.setText(bean.getContact());
                etArea.setText(bean.getServiceArea());
                etRemark.setText(bean.getRemark());
                // Mapping from stored codes: loginType 2 means QQ and anything else WeChat,
                // platform 2 means iOS and anything else Android, and contactType 1 means QQ and
                // anything else WeChat. update writes back with the inverse mapping, so a stored 0
                // is saved as loginType 1, platform 1 and contactType 2.
                rgLoginType.check(bean.getLoginType() == 2 ? R.id.rb_modify_login_qq : R.id.rb_modify_login_weixin);
                rgPlatform.check(bean.getPlatform() == 2 ? R.id.rb_modify_platform_ios : R.id.rb_modify_platform_android);
                rgContactType.check(bean.getContactType() == 1 ? R.id.rb_modify_contact_qq : R.id.rb_modify_contact_weixin);
                // A typeId of 0 sends no config request, so the area and platform rows keep the
                // visibility set in the layout.
                if (bean.getTypeId() != 0) {
                    getGameConfig(bean.getTypeId());
                }
            }

            @Override
            public void onError() {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    private void getGameConfig(int typeId) {
        ExchangeModel.getInstance().getGameConfig(this, typeId, new CommonCallBack<GameConfigBean>() {
            @Override
            public void onCallBack(GameConfigBean bean) {
                if (bean == null || tvGame == null) return;
                // Only the first list entry is read; its id later takes the place of the order's
                // game type in update.
                mGameConfig = bean.getList().get(0);
                tvGame.setText(mGameConfig.getName());
                // The area title and the area input share one flag, so the label never shows
                // without its field.
                tvAreaTitle.setVisibility(mGameConfig.getHasArea() ? View.VISIBLE : View.GONE);
                etArea.setVisibility(mGameConfig.getHasArea() ? View.VISIBLE : View.GONE);
                rlPlatform.setVisibility(mGameConfig.getHasQqWechat() ? View.VISIBLE : View.GONE);
            }

            // A failed config load is silent; the form stays usable with mGameConfig null.
            @Override
            public void onError() {
            }
        });
    }

    private void submit() {
        if (mOrder == null) {
            ToastUtil.show("订单信息获取失败，请重试");
            return;
        }
        // isEmpty runs on the raw text, so input made only of spaces passes here and is sent
        // trimmed to an empty string.
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入游戏ID/名称");
            return;
        }
        if (TextUtils.isEmpty(etContact.getText())) {
            ToastUtil.show("请输入联系方式");
            return;
        }
        // The area is required only when the config has loaded and reports that the game has
        // areas; with no config it may be left empty.
        if (mGameConfig != null && mGameConfig.getHasArea() && TextUtils.isEmpty(etArea.getText())) {
            ToastUtil.show("请输入游戏服务区");
            return;
        }
        // With ads on, the change is sent only from the reward callback, as on the phone-order screen.
        if (AdConfig.OPEN_AD) {
            // Nothing is sent unless onReward fires, so an ad closed without a reward means the
            // user must tap confirm again.
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    update();
                }
            });
        } else {
            update();
        }
    }

    private void update() {
        if (etAccount == null) return;
        // This is the inverse of the mapping in getOrder. If no radio button is checked,
        // getCheckedRadioButtonId returns -1, so loginType 1, platform 1 and contactType 2 are
        // sent.
        int loginType = rgLoginType.getCheckedRadioButtonId() == R.id.rb_modify_login_qq ? 2 : 1;
        int platform = rgPlatform.getCheckedRadioButtonId() == R.id.rb_modify_platform_ios ? 2 : 1;
        int contactType = rgContactType.getCheckedRadioButtonId() == R.id.rb_modify_contact_qq ? 1 : 2;
        // The config's id takes precedence; mOrder is non-null here because submit returns early
        // without it.
        int gameType = mGameConfig != null ? mGameConfig.getId() : mOrder.getGameType();
        ExchangeModel.getInstance().updateSkinOrder(this, mId, gameType, loginType, platform,
                etArea.getText().toString().trim(), etAccount.getText().toString().trim(),
                etContact.getText().toString().trim(), contactType, etRemark.getText().toString().trim(),
                new CommonCallBackErrorMsg<String>() {
                    @Override
                    public void onCallBack(String msg) {
                        // An empty success message falls back to a default text. Only success
                        // closes the screen; on error the form stays as typed.
                        ToastUtil.show(TextUtils.isEmpty(msg) ? "修改成功" : msg);
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(errorMsg);
                    }
                });
    }
}
