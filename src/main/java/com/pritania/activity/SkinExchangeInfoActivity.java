/*
 * Collects the player's game account and contact details for redeeming a skin product, then
 * submits the redemption. The start launcher packs a Product, a numeric type and a session string
 * into the intent. initLayout reads them, fills the summary views, loads the game configuration
 * for the product's typeId and creates one order code. On confirm, checkDetail validates the form
 * and fills loginType, platform and contactType, and onClick picks one of three request paths by
 * type and session. A successful request stores the returned score, posts events, may apply
 * type-specific local updates, and hands off to RankingActivity before finishing.
 */
package com.pritania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.ranking.SpRanking;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.SignInManager;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.GameConfigBean;
import com.pritania.entity.Product;
import com.pritania.event.ExchangeEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.CommonCallBackErrorMsg;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.OrderUtils;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SkinExchangeInfoActivity extends BaseActivity{
    /**
     * Intent extra keys read in initLayout. The session extra is written and read through a
     * literal string that equals KEY_SESSION.
     */
    public static final String KEY_PRODUCT = "key_product";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_SESSION = "key_session";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_info_goods_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_info_goods_num)
    TextView tvAmount;
    @BindView(R.id.tv_info_goods_older_price)
    TextView tvOlderPrice;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_info_game_type)
    TextView tvExchangeInfoGame;
    @BindView(R.id.tv_info_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_info_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_exchange_info_confirm)
    TextView tvConfirm;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.cb_info_agree)
    CheckBox cbAgree;
    @BindView(R.id.rg_contact_type)
    RadioGroup rgContactType;
    @BindView(R.id.rg_phone_login_type)
    RadioGroup rgPhoneLoginType;
    @BindView(R.id.rg_phone_platform)
    RadioGroup rgPhonePlatform;
    @BindView(R.id.rb_phone_login_type_weixin)
    RadioButton rbPhoneLoginTypeWeixin;
    @BindView(R.id.rb_phone_login_type_qq)
    RadioButton rbPhoneLoginTypeQQ;
    @BindView(R.id.rb_phone_platform_ios)
    RadioButton rbPhonePlatformIOS;
    @BindView(R.id.rb_phone_platform_android)
    RadioButton rbPhonePlatformAndroid;
    @BindView(R.id.et_exchange_info_user_account)
    EditText etAccount;
    @BindView(R.id.et_exchange_info_user_contact)
    EditText etContact;
    @BindView(R.id.et_exchange_info_user_area)
    EditText etArea;
    @BindView(R.id.et_exchange_info_user_remark)
    EditText etRemark;
    @BindView(R.id.rl_info_phone_platform)
    RelativeLayout rlInfoPhonePlatform;
    @BindView(R.id.tv_exchange_info_user_area_title)
    TextView tvExchangeInfoUserAreaTitle;


    private Product mProduct;
    /**
     * mType defaults to 1 when the extra is missing. loginType, platform and contactType are set
     * from the radio groups only inside checkDetail, right before a request is built.
     */
    private int mType,loginType,platform,contactType;
    /**
     * First entry of the loaded game configuration. It stays null until a config callback
     * succeeds, and every exchange path shows a toast and sends nothing while it is null.
     */
    private GameConfigBean.ListDTO myListDTO;
    /**
     * Order code generated once in initView. It is shown to the user and sent with every attempt
     * made from this screen, so retries reuse the same code.
     */
    private String order;
    /**
     * Empty by default; overwritten by the session extra. onClick tests whether it is empty to
     * choose the request path.
     */
    private String sessionNum = "";

    @Override
    protected void initLayout() {
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        sessionNum = getIntent().getStringExtra("key_session");
        // With no product, the method only shows a toast and returns. The toolbar, views and
        // config request are never set up, and the screen is not finished.
        if(mProduct==null){
            ToastUtil.show("发送未知异常，请重新尝试哦~");
            return;
        }
        mType = getIntent().getIntExtra(KEY_TYPE,1);

        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        initView();

        //初始化广告
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Type 1 shows the product amount as the price. Any other type shows 0 and strikes through
        // the real amount: amount 500 with type 6 displays "0" next to a struck-out "500".
        if (mType==1){
            tvAmount.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.GONE);
        }else {
            tvAmount.setText("0");
            tvOlderPrice.setText(String.valueOf(mProduct.getAmount()));
            tvOlderPrice.setVisibility(View.VISIBLE);
            tvOlderPrice.setPaintFlags(tvOlderPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The listener only fires on later changes, so the block below sets the initial button
        // background from the current checkbox state.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
            }else{
                tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
            }
        });

        if (cbAgree.isChecked()){
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px);
        }else{
            tvConfirm.setBackgroundResource(R.mipmap.bg_common_bt_300px_gray);
        }
        // Switches the contact hint between a WeChat ID and a QQ number. checkDetail reads the
        // same group to set contactType.
        rgContactType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId==R.id.rb_contact_type_weixin){
                etContact.setHint("请输入微信号");
            }else{
                etContact.setHint("请输入QQ号");
            }
        });
        // Runs asynchronously. Until it answers, myListDTO is null and the area field keeps its
        // layout visibility.
        getGameConfig(mProduct.getTypeId());
        mTvTitleName.setText("信息确认");
        order = OrderUtils.getCode(10);
        tvOrderNum.setText(String.format("兑换订单号：%s", order));
        tvConfirm.setText("确定兑换");
        tvGoodsName.setText(mProduct.getName());
        ImageUtils.loadCornersImage(ivIcon, mProduct.getImg(),8);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_skin_exchange_info;
    }

    @Override
    @OnClick({R.id.tv_exchange_info_confirm, R.id.tv_exchange_rule})
    public void onClick(View view) {
        // Confirm only proceeds when checkDetail passes, because that call also fills the
        // loginType, platform and contactType fields sent in the request.
        if (view.getId()==R.id.tv_exchange_info_confirm){
            if (checkDetail()){
                // Types 8 and 9 use the snapshot request. Type 1 with a non-empty session uses the
                // code-based request with 4 as the cloud argument. Everything else uses the plain
                // skin exchange.
                if (mType==8||mType ==9){
                    exchangeSnapGoods(mProduct);
                }else if (mType == 1 && !sessionNum.isEmpty()){
                    exchangeSnapGoods(mProduct,4);
                }else{
                    exchangeGoods(mProduct);
                }
            }
        }else if (view.getId()==R.id.tv_exchange_rule){
            String ruleUrl;
            // Constant.IS_SKIN chooses which of the two rule pages H5Activity loads.
            if (!Constant.IS_SKIN){
                ruleUrl = "http://www.rewards-site.example/static/html/ranking_rule_sj_phone.html";
            }else{
                ruleUrl = "http://www.rewards-site.example/static/html/ranking_rule_sj_game.html";
            }
            startActivity(new Intent(this, H5Activity.class).putExtra(H5Activity.KEY_URL, ruleUrl));
        }
    }

    /**
     * Snapshot redemption for types 8 and 9. It sends the form fields, order code and type, plus
     * the session parsed as a long, to ExchangeModel.exchangeSnapSkin.
     */
    private void exchangeSnapGoods(Product product) {
        if (myListDTO==null){
            ToastUtil.show("游戏类型配置信息获取失败，请重试");
            return;
        }
        ExchangeModel.getInstance().exchangeSnapSkin(this,product.getPid(), myListDTO.getId(), loginType, platform, etArea.getText().toString(), etAccount.getText().toString(), etContact.getText().toString(), contactType, etRemark.getText().toString(), order, mType, Long.parseLong(sessionNum), new CommonCallBackErrorMsg<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean bean) {
                if (bean != null) {
                    // The response carries the user's new integral. Saving it and then calling
                    // updateScore keeps the cached and displayed balances in step.
                    SpScore.saveScore(bean.getIntegral());
                    MyApplication.updateScore();
                    EventBusHelper.post(new WelfareStatusEvent());
                    // 友盟自定义事件统计
                    if (product != null && !TextUtils.isEmpty(product.getName())) {
                        StatisticsHelper.onEvent(SkinExchangeInfoActivity.this, "exchange_goods", product.getName());
                    }
                    // Per-type side effects after a successful claim: 3 marks the 7-day reward
                    // status as 2, 4 clears clock-in data, 6 records this session as prized, and 7
                    // calls UserInfo.clearOneLine(). Other types change nothing.
                    if (mType == 3){
                        SignInManager.getInstance().setStatusReceive7Days(2);
                    }else if(mType == 4){
                        SpClockIn.clear();
                    }else if (mType == 6){
                        SpRanking.setPrize(sessionNum);
                    }else if (mType == 7){
                        UserInfo.clearOneLine();
                    }
                    // Only reached with a non-null bean; its id becomes the order id passed to
                    // RankingActivity.
                    showRankingDialog(product.getName(), product.getPid(), bean.getId());
                } else {
                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The server's duplicate-record message gets a non-cancelable dialog that closes
                // this screen on confirm. Any other message is shown as a toast.
                if (TextUtils.equals("已存在该记录", errorMsg)) {
                    DialogUtil.showFreeDialog(SkinExchangeInfoActivity.this, "同类产品仅可兑换一件", "确定", false, dialog -> finish());
                }else{
                    ToastUtil.show(errorMsg);
                }
            }
        });
    }

    /**
     * Same flow as the single-argument snapshot path, but it goes through
     * ExchangeModel.exchangeSkinFromCode and also forwards cloud. onClick uses it for type 1 when
     * a session is present.
     */
    private void exchangeSnapGoods(Product product,int cloud) {
        if (myListDTO==null){
            ToastUtil.show("游戏类型配置信息获取失败，请重试");
            return;
        }
        ExchangeModel.getInstance().exchangeSkinFromCode(this,product.getPid(), myListDTO.getId(), loginType, platform, etArea.getText().toString(), etAccount.getText().toString(), etContact.getText().toString(), contactType, etRemark.getText().toString(), order, mType, Long.parseLong(sessionNum), cloud,new CommonCallBackErrorMsg<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean bean) {
                if (bean != null) {
                    SpScore.saveScore(bean.getIntegral());
                    MyApplication.updateScore();
                    EventBusHelper.post(new WelfareStatusEvent());
                    // 友盟自定义事件统计
                    if (product != null && !TextUtils.isEmpty(product.getName())) {
                        StatisticsHelper.onEvent(SkinExchangeInfoActivity.this, "exchange_goods", product.getName());
                    }
                    // Same type-based local updates as the snapshot path above.
                    if (mType == 3){
                        SignInManager.getInstance().setStatusReceive7Days(2);
                    }else if(mType == 4){
                        SpClockIn.clear();
                    }else if (mType == 6){
                        SpRanking.setPrize(sessionNum);
                    }else if (mType == 7){
                        UserInfo.clearOneLine();
                    }
                    showRankingDialog(product.getName(), product.getPid(), bean.getId());
                } else {
                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (TextUtils.equals("已存在该记录", errorMsg)) {
                    DialogUtil.showFreeDialog(SkinExchangeInfoActivity.this, "同类产品仅可兑换一件", "确定", false, dialog -> finish());
                }else{
                    ToastUtil.show(errorMsg);
                }
            }
        });
    }

    /**
     * Builds the form map for a code-based exchange and posts it with the user token. A loading
     * dialog is shown until the request ends. A result code of 1 hands the body to onCallBack; any
     * other code passes the server message to onError.
     */
    public void exchangeSkinFromCode(Context context, int pid, int gameType, int loginType, int platform, String serviceArea,
                                     String gameId, String contact, int contactType, String remarks, String orderNum, int type,long snapId, int cloud, CommonCallBackErrorMsg<ExchangeBean> callBack) {
        Map map = new HashMap<>();
        // Most numeric fields are sent as strings. contactType, snapId and doTask (filled from
        // cloud) go into the raw map as boxed numbers.
        map.put("pid", String.valueOf(pid));
        map.put("gameType", String.valueOf(gameType));
        map.put("loginType", String.valueOf(loginType));
        map.put("platform", String.valueOf(platform));
        map.put("serviceArea", serviceArea);
        map.put("gameId", gameId);
        map.put("contact", contact);
        map.put("contactType", contactType);
        map.put("remarks", remarks);
        map.put("num", orderNum);
        map.put("type", String.valueOf(type));
        map.put("snapId",snapId);
        map.put("doTask",cloud);
        // The dialog is cancelled on every exit below (network error, null result, either result
        // code, or an exception), so it never stays on screen.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/toNewQueueMiniFamilyExchange", map).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError("兑换失败，请稍后再试哦~");
            }

            @Override
            public void onResponse(Result<ExchangeBean> result, int id) {
                try {

                    loadingDialog.cancel();
                    if (result != null) {
                        if (result.getResultCode() == 1) {
                            if (callBack != null) {
                                callBack.onCallBack(result.getResultBody());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError(result.getResultMsg());
                            }
                        }
                    } else {
                        // A null result is reported with the same generic message as a network
                        // failure.
                        callBack.onError("兑换失败，请稍后再试哦~");
                    }
                }catch (Exception e){
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 兑换游戏皮肤
     *
     * @param product
     */
    private void exchangeGoods(Product product) {
        // Plain skin exchange for every type not routed to a snapshot path. Unlike the snapshot
        // requests, it sends no session id.
        if (myListDTO==null){
            ToastUtil.show("游戏类型配置信息获取失败，请重试");
            return;
        }
        ExchangeModel.getInstance().exchangeSkin(this, product.getPid(), myListDTO.getId(), loginType, platform, etArea.getText().toString(), etAccount.getText().toString(), etContact.getText().toString(), etRemark.getText().toString(), contactType, order, mType, new CommonCallBackErrorMsg<ExchangeBean>() {
            @Override
            public void onCallBack(ExchangeBean bean) {
                if (bean != null) {
                    SpScore.saveScore(bean.getIntegral());
                    MyApplication.updateScore();
                    EventBusHelper.post(new WelfareStatusEvent());

                    // Here the type-based local updates run only when the product has a non-empty
                    // name. The analytics event sent by the other paths is not sent here.
                    if (product != null && !TextUtils.isEmpty(product.getName())) {
                        if (mType == 3){
                            SignInManager.getInstance().setStatusReceive7Days(2);
                        }else if(mType == 4){
                            SpClockIn.clear();
                        }else if (mType == 6){
                            SpRanking.setPrize(sessionNum);
                        }else if (mType == 7){
                            UserInfo.clearOneLine();
                        }
                    }
                    showRankingDialog(product.getName(), product.getPid(), bean.getId());
                } else {
                    ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (TextUtils.equals("已存在该记录", errorMsg)) {
                    DialogUtil.showFreeDialog(SkinExchangeInfoActivity.this, "同类产品仅可兑换一件", "确定", false, dialog -> finish());
                }else{
                    ToastUtil.show(errorMsg);
                }
            }
        });
    }

    /**
     * Maps the radio groups to request codes, then validates in a fixed order and stops at the
     * first failure with a toast. The codes are set even when validation fails.
     */
    private boolean checkDetail() {
        // If neither login-type button is checked, loginType keeps its previous value, which
        // starts at 0.
        if (rgPhoneLoginType.getCheckedRadioButtonId()==R.id.rb_phone_login_type_weixin){
            loginType = 1;
        }else if (rgPhoneLoginType.getCheckedRadioButtonId()==R.id.rb_phone_login_type_qq){
            loginType = 2;
        }
        // Checks only for iOS; any other selection, including none, sends 1.
        if (rgPhonePlatform.getCheckedRadioButtonId()==R.id.rb_phone_platform_ios){
            platform = 2;
        }else{
            platform = 1;
        }
        // QQ maps to 1. Any other selection, including none, maps to 2, the opposite numbering
        // from loginType.
        if (rgContactType.getCheckedRadioButtonId()==R.id.rb_contact_type_qq){
            contactType = 1;
        }else{
            contactType = 2;
        }

        // TextUtils.isEmpty treats only zero-length text as empty, so an account made of spaces
        // passes.
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.show("请输入游戏ID/名称");
            return false;
        }
        if (TextUtils.isEmpty(etContact.getText())) {
            ToastUtil.show("请输入联系方式");
            return false;
        }
        // The area is required only once the config has loaded and marks the game as having areas.
        // Before that, an empty area passes.
        if (myListDTO!=null&&myListDTO.getHasArea()){
            if (TextUtils.isEmpty(etArea.getText())){
                ToastUtil.show("请输入游戏服务区");
                return false;
            }
        }
        // Agreement is checked last, so missing fields are reported before the unchecked box.
        if (!cbAgree.isChecked()) {
            ToastUtil.show("请先阅读并同意《兑换规则》");
            return false;
        }
        return true;
    }

    /**
     * 获取游戏类型
     *
     * @param typeId int
     */
    private void getGameConfig(int typeId) {
        // A typeId of -1 skips loading, which leaves myListDTO null and makes every exchange path
        // refuse to send.
        if (typeId == -1) {
            return;
        }
        // Type 9 uses the card configuration request. Both branches then apply the response the
        // same way.
        if (mType==9){
            ExchangeModel.getInstance().getGameConfigForCard(this,typeId, new CommonCallBack<GameConfigBean>() {
                @Override
                public void onCallBack(GameConfigBean bean) {
                    if (bean != null) {
                        // Only the first list entry is used. It names the game, decides whether
                        // the area title and input are shown, and controls the phone-platform row
                        // through getHasQqWechat.
                        tvExchangeInfoGame.setText(bean.getList().get(0).getName());
                        if (!bean.getList().get(0).getHasArea()) {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.GONE);
                            etArea.setVisibility(View.GONE);
                        } else {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.VISIBLE);
                            etArea.setVisibility(View.VISIBLE);
                        }
                        if (!bean.getList().get(0).getHasQqWechat()) {
                            rlInfoPhonePlatform.setVisibility(View.GONE);
                        } else {
                            rlInfoPhonePlatform.setVisibility(View.VISIBLE);
                        }
                        // Assigned after the views are updated; from here on checkDetail can
                        // enforce the area rule and the exchange paths can send.
                        myListDTO = bean.getList().get(0);
                    } else {
                        ToastUtil.show("游戏类型配置信息获取失败");
                    }
                }

                // A failed request shows nothing and leaves myListDTO null, so the user sees the
                // config-failure toast only when confirming.
                @Override
                public void onError() {

                }
            });
        }else{
            // Standard game configuration request for every type except 9.
            ExchangeModel.getInstance().getGameConfig(this, typeId, new CommonCallBack<GameConfigBean>() {
                @Override
                public void onCallBack(GameConfigBean bean) {
                    if (bean != null) {
                        tvExchangeInfoGame.setText(bean.getList().get(0).getName());
                        if (!bean.getList().get(0).getHasArea()) {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.GONE);
                            etArea.setVisibility(View.GONE);
                        } else {
                            tvExchangeInfoUserAreaTitle.setVisibility(View.VISIBLE);
                            etArea.setVisibility(View.VISIBLE);
                        }
                        if (!bean.getList().get(0).getHasQqWechat()) {
                            rlInfoPhonePlatform.setVisibility(View.GONE);
                        } else {
                            rlInfoPhonePlatform.setVisibility(View.VISIBLE);
                        }
                        myListDTO = bean.getList().get(0);
                    } else {
                        ToastUtil.show("游戏类型配置信息获取失败");
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }



    /**
     * 兑换成功提示，并打开榜单页面
     */
    private void showRankingDialog(String productName, int pId, int orderId) {
        // No dialog is shown. The method shows a success toast, posts ExchangeEvent for other
        // listeners, opens RankingActivity with the server order id and product id, and closes
        // this screen.
        ToastUtil.show("兑换成功");
        EventBusHelper.post(new ExchangeEvent());
        RankingActivity.launch(this, orderId, pId);
        finish();
    }

    /**
     * Launcher used by other screens. The session is stored under the literal key that initLayout
     * reads, and the product must be Serializable to pass through the intent.
     */
    public static void start(Context context, int type, Product object, String session) {
        context.startActivity(new Intent(context, SkinExchangeInfoActivity.class).putExtra(KEY_TYPE, type).putExtra(KEY_PRODUCT, object).putExtra("key_session", session));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the touch
        // lands outside it. The event is then dispatched normally, so the tap still reaches its
        // target.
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
        // Other actions go to the window first and fall back to onTouchEvent when nothing consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the event lies outside its window bounds; null
     * or non-EditText views always give false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds use strict comparisons, so a touch on an edge counts as outside. An
            // EditText at left 40, top 200, width 300, height 100 keeps the keyboard only for
            // 40<x<340 and 200<y<300; a tap at y=300 hides it.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }
}
