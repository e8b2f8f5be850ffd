/*
 * Runs a card-collecting screen. The user first picks a product from a grid that a ViewModel
 * loads, and that choice becomes a UserCard stored through UserInfo. The card holds per-slot piece
 * counts, a charge progress value and an expiry date. Pieces come from share, sign-in and video
 * tasks and from a random lucky bag, and charging raises progress or grants crystals. Every change
 * goes through addCard or addProgress, which write the card back to UserInfo and redraw it. A
 * Handler ticks the expiry countdown each second, and a marquee cycles generated congratulation
 * lines.
 */
package com.pritania.core.card_collect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.adapter.CardAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.card.SpCardCollectTimes;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.BaoXiangDialog;
import com.pritania.dialog.CardCancelDialog;
import com.pritania.dialog.GetCardDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.dialog.TipDialog;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SignInEvent;
import com.pritania.model.ScoreModel;
import com.pritania.model.bean.CardBean;
import com.pritania.model.bean.UserCard;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.pritania.util.SignHelper;
import com.pritania.util.StringUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The userCard field mirrors UserInfo.getCard(). Each mutation writes it back with
 * UserInfo.setCard and then calls initUserInfo, so the screen always matches the stored card.
 */
public class CardCollectActivity extends BaseActivity {

    @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    @BindView(R.id.ll_sign)
    RelativeLayout mRlSignIn;
    @BindView(R.id.ll_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.ll_share)
    RelativeLayout mLlShare;
    @BindView(R.id.tv_more_task)
    TextView mTvMoreTask;


    /**
     * Filled once by initMarquee, then reused by onResume to restart the marquee with the same
     * lines.
     */
    private List<String> marList = new ArrayList<>();

    /**
     * Shared by charging, videoResult, calCard and addProgress for every random draw on this
     * screen.
     */
    Random random = new Random();

    /**
     * The same list instance is handed to CardAdapter. The observer clears and refills it in place
     * so the adapter keeps its reference.
     */
    private List<CardBean.Data> dataList = new ArrayList<>();
    /**
     * Row is the slot index and column is the piece count from 0 to 4. For example, slot index 2
     * holding 3 pieces shows card[2][3].
     */
    private int[][] card = {
            {R.mipmap.ic_patch_1_0, R.mipmap.ic_patch_1_1, R.mipmap.ic_patch_1_2, R.mipmap.ic_patch_1_3, R.mipmap.ic_patch_1_4},
            {R.mipmap.ic_patch_2_0, R.mipmap.ic_patch_2_1, R.mipmap.ic_patch_2_2, R.mipmap.ic_patch_2_3, R.mipmap.ic_patch_2_4},
            {R.mipmap.ic_patch_3_0, R.mipmap.ic_patch_3_1, R.mipmap.ic_patch_3_2, R.mipmap.ic_patch_3_3, R.mipmap.ic_patch_3_4},
            {R.mipmap.ic_patch_4_0, R.mipmap.ic_patch_4_1, R.mipmap.ic_patch_4_2, R.mipmap.ic_patch_4_3, R.mipmap.ic_patch_4_4},
            {R.mipmap.ic_patch_5_0, R.mipmap.ic_patch_5_1, R.mipmap.ic_patch_5_2, R.mipmap.ic_patch_5_3, R.mipmap.ic_patch_5_4},
            {R.mipmap.ic_patch_6_0, R.mipmap.ic_patch_6_1, R.mipmap.ic_patch_6_2, R.mipmap.ic_patch_6_3, R.mipmap.ic_patch_6_4},
            {R.mipmap.ic_patch_7_0, R.mipmap.ic_patch_7_1, R.mipmap.ic_patch_7_2, R.mipmap.ic_patch_7_3, R.mipmap.ic_patch_7_4},
            {R.mipmap.ic_patch_8_0, R.mipmap.ic_patch_8_1, R.mipmap.ic_patch_8_2, R.mipmap.ic_patch_8_3, R.mipmap.ic_patch_8_4},
            {R.mipmap.ic_patch_9_0, R.mipmap.ic_patch_9_1, R.mipmap.ic_patch_9_2, R.mipmap.ic_patch_9_3, R.mipmap.ic_patch_9_4},
    };

    @BindView(R.id.tv_compose)
    TextView tv_compose;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_power_sum)
    TextView tv_power_sum;
    @BindView(R.id.iv_logo_1)
    ImageView iv_logo_1;
    @BindView(R.id.iv_logo_2)
    ImageView iv_logo_2;
    @BindView(R.id.iv_logo_3)
    ImageView iv_logo_3;
    @BindView(R.id.iv_logo_4)
    ImageView iv_logo_4;
    @BindView(R.id.iv_logo_5)
    ImageView iv_logo_5;
    @BindView(R.id.iv_logo_6)
    ImageView iv_logo_6;
    @BindView(R.id.iv_logo_7)
    ImageView iv_logo_7;
    @BindView(R.id.iv_logo_8)
    ImageView iv_logo_8;
    @BindView(R.id.iv_logo_9)
    ImageView iv_logo_9;
    @BindView(R.id.tv_logo_1)
    TextView tv_logo_1;
    @BindView(R.id.tv_logo_2)
    TextView tv_logo_2;
    @BindView(R.id.tv_logo_3)
    TextView tv_logo_3;
    @BindView(R.id.tv_logo_4)
    TextView tv_logo_4;
    @BindView(R.id.tv_logo_5)
    TextView tv_logo_5;
    @BindView(R.id.tv_logo_6)
    TextView tv_logo_6;
    @BindView(R.id.tv_logo_7)
    TextView tv_logo_7;
    @BindView(R.id.tv_logo_8)
    TextView tv_logo_8;
    @BindView(R.id.tv_logo_9)
    TextView tv_logo_9;
    @BindView(R.id.ll_detail)
    ScrollView ll_detail;
    @BindView(R.id.tv_title_sign)
    TextView tv_title_sign;
    @BindView(R.id.tv_title_video)
    TextView tv_title_video;
    @BindView(R.id.tv_title_share)
    TextView tv_title_share;
    @BindView(R.id.tv_goto_sign)
    TextView tv_goto_sign;
    @BindView(R.id.tv_goto_video)
    TextView tv_goto_video;
    @BindView(R.id.tv_goto_share)
    TextView tv_goto_share;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_my_card)
    RelativeLayout rl_my_card;
    @BindView(R.id.ll_select)
    View ll_select;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null means no product has been chosen, so the selection grid is shown instead of the detail
     * panel.
     */
    private UserCard userCard;
    CardAdapter adapter;

    /**
     * Created with this at field initialisation. It is shown by initData and cancelled when the
     * ViewModel result arrives.
     */
    private LoadingDialog mLoadingDialog = new LoadingDialog(this);

    private CardCollectViewModel mCardCollectViewModel;

    @Override
    protected void initLayout() {
        // Registered here so onSignInEvent can redraw the screen; onDestroy unregisters it.
        EventBusHelper.register(this);
        // Written on every creation, so the card_tip check in initUserInfo is true and a card
        // whose getCount() is 0 receives the four-piece starter grant.
        SPUtils.put("card_tip", "1");
        // Must exist before initResponseListener observes it and before initData issues the
        // request.
        mCardCollectViewModel = new ViewModelProvider(this).get(CardCollectViewModel.class);

        initResponseListener(); //接口监听
        // Three product columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new CardAdapter(this,dataList);
        recyclerView.setAdapter(adapter);
        // A stored card skips the selection step and opens straight into the detail panel.
        userCard = UserInfo.getCard();
        if (userCard != null){
            initUserInfo();
        }else{
            initData();
        }

        initMarquee(); // 初始化跑马灯
        // Without ads, the video and sign-in tasks are hidden. The charge and lucky-bag buttons
        // then fall back to daily caps instead of reward ads.
        if (!AdConfig.OPEN_AD) {
            mRlVideo.setVisibility(View.GONE);
            mRlSignIn.setVisibility(View.GONE);
        }
        if (!Constant.OPEN_SHARE) {
            mLlShare.setVisibility(View.GONE);
            mTvMoreTask.setVisibility(View.GONE);
        }

    }

    private void initResponseListener(){
        // The loading dialog is cancelled for every result, but a null result leaves the current
        // list untouched.
        mCardCollectViewModel.getCardCollectResult().observe(this,result->{
            mLoadingDialog.cancel();
            if (result != null) {
                dataList.clear();
                dataList.addAll(result);
                 adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化跑马灯
     */
    private void initMarquee() {
        // Each marquee entry becomes one line, combining a masked generated uid, a random minute
        // count and the entry text.
        String[] array = MarqueeHelper.getMarqueeArray();
        for (int i = 0; i < array.length; i++) {
            marList.add(String.format("恭喜用户%s使用%d分钟合成%s",
                    DesensitizationUtils.getShowName(CommonUtil.genUid()),
                    CommonUtil.getRandomBetween1020(),
                    array[i]));
        }
        mMarqueeView.startWithList(marList);
        // Tapping any line, whatever its position, opens ExchangeDetailActivity.
        mMarqueeView.setOnItemClickListener((position, textView) -> {
            Intent intent = new Intent();
            intent.setClass(CardCollectActivity.this, ExchangeDetailActivity.class);
            startActivity(intent);
        });
    }


    private void initData(){
        // Shows the selection grid and hides the detail panel before requesting the product list
        // for this platform's appId.
        ll_select.setVisibility(View.VISIBLE);
        ll_detail.setVisibility(View.GONE);
        mLoadingDialog.show();


        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mCardCollectViewModel.getCardCollect(hashMap);
    }



    private void initUserInfo() {
        // Reloads from UserInfo so the field follows whatever addCard or the select button just
        // stored.
        userCard = UserInfo.getCard();
        if (ll_select != null)
            ll_select.setVisibility(View.GONE);
        if (ll_detail != null)
            ll_detail.setVisibility(View.VISIBLE);
        // addCard(2, 4) grants four pieces of slot index 2 and itself calls initUserInfo again.
        // The rest of this method therefore runs once more after that grant.
        if (!TextUtils.isEmpty((String) SPUtils.get("card_tip", ""))) {
            if (userCard == null || userCard.getCount() == 0) {
                addCard(2,4);
            }
        }
        ImageView[] iv_logo_list = {iv_logo_1, iv_logo_2, iv_logo_3, iv_logo_4, iv_logo_5, iv_logo_6, iv_logo_7, iv_logo_8, iv_logo_9};
        TextView[] tv_logo_list = {tv_logo_1, tv_logo_2, tv_logo_3, tv_logo_4, tv_logo_5, tv_logo_6, tv_logo_7, tv_logo_8, tv_logo_9};
        // The image column is clamped to 4, but the label shows the raw count, so 6 pieces show
        // column 4 with the text "6/4".
        for (int i = 0; i < UserCard.SLOTS; i++) {
            int count = userCard.getCards().get(i);
            if (iv_logo_list[i] != null) {
                iv_logo_list[i].setImageResource(card[i][count > 4 ? 4 : count]);
                tv_logo_list[i].setText(String.format("%d/4", count));
            }
        }
        if (tv_tip != null) {
            if (userCard != null && userCard.getProd() != null)
                tv_tip.setText(String.format("集齐一套可兑换%s", userCard.getProd().getName()));
        }
        if (tv_compose != null) {
            if (userCard != null && userCard.getProd() != null) {
                tv_compose.setText(String.format("集成%s", userCard.getProd().getName()));
            }
        }
        // Triggers an immediate tick of mHandler, which then reschedules itself every second.
        mHandler.sendEmptyMessage(0);
        // The pattern keeps two decimals, so a progress of 45.678 displays as "45.68%".
        DecimalFormat df = new DecimalFormat("######0.00");
        if (tv_power_sum != null)
            tv_power_sum.setText(StringUtil.append(df.format(userCard.getProgress()), "%"));

        if (SignInManager.getInstance().isSignIn(this)) {
            if (tv_title_sign != null)
                tv_title_sign.setText("签到（1/1）");
        } else {
            if (tv_title_sign != null)
                tv_title_sign.setText("签到（0/1）");
        }

        // Each task button has three states: reward already claimed is transparent "已领取"; task
        // done but unclaimed is red "去领取"; otherwise it is gradient "去完成". The share and video
        // buttons below follow the same pattern.
        if (tv_goto_sign != null) {
            if (UserInfo.isRewardCardSign()) {
                tv_goto_sign.setText("已领取");
                tv_goto_sign.setBackgroundResource(R.color.transparent);
                tv_goto_sign.setTextColor(getResources().getColor(R.color.color_d39ff7));
            } else {
                if (SignInManager.getInstance().isSignIn(this)) {
                    tv_goto_sign.setText("去领取");
                    tv_goto_sign.setBackgroundResource(R.drawable.shape_color_red);
                    tv_goto_sign.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_goto_sign.setText("去完成");
                    tv_goto_sign.setBackgroundResource(R.drawable.shape_color_gradient);
                    tv_goto_sign.setTextColor(getResources().getColor(R.color.color_d39ff7));
                }
            }
        }
        if (tv_title_share != null)
            tv_title_share.setText(String.format("分享应用（%d/1）", UserInfo.isCardShard() ? 1 : 0));
        if (tv_goto_share != null) {
            if (UserInfo.isRewardCardShare()) {
                tv_goto_share.setText("已领取");
                tv_goto_share.setBackgroundResource(R.color.transparent);
                tv_goto_share.setTextColor(getResources().getColor(R.color.color_d39ff7));
            } else {
                if (UserInfo.isCardShard()) {
                    tv_goto_share.setText("去领取");
                    tv_goto_share.setBackgroundResource(R.drawable.shape_color_red);
                    tv_goto_share.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_goto_share.setText("去完成");
                    tv_goto_share.setBackgroundResource(R.drawable.shape_color_gradient);
                    tv_goto_share.setTextColor(getResources().getColor(R.color.color_d39ff7));
                }
            }
        }
        // The video task needs two completed views; below 2 the button asks to finish, at 2 it
        // offers the claim.
        if (tv_title_video != null)
            tv_title_video.setText(String.format("看视频（%d/2）", UserInfo.getCardVideoTimes()));
        if (tv_goto_video != null) {
            if (UserInfo.isRewardCardVideo()) {
                tv_goto_video.setText("已领取");
                tv_goto_video.setBackgroundResource(R.color.transparent);
                tv_goto_video.setTextColor(getResources().getColor(R.color.color_d39ff7));
            } else {
                if (UserInfo.getCardVideoTimes() < 2) {
                    tv_goto_video.setText("去完成");
                    tv_goto_video.setBackgroundResource(R.drawable.shape_color_gradient);
                    tv_goto_video.setTextColor(getResources().getColor(R.color.color_d39ff7));
                } else {
                    tv_goto_video.setText("去领取");
                    tv_goto_video.setBackgroundResource(R.drawable.shape_color_red);
                    tv_goto_video.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * FastClickUtil is keyed by view id, so a rapid second tap on the same view is dropped before
     * any branch runs.
     */
    @OnClick({R.id.iv_back, R.id.ll_share, R.id.tv_select, R.id.ll_sign,R.id.ll_video,R.id.tv_finish,R.id.tv_rule,R.id.iv_charge_power, R.id.iv_lucky_bag})
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_charge_power: // 充电
                // Without ads, charging is capped at 5 per the SpCardCollectTimes counter, and the
                // counter is bumped before charging. With ads, charging runs only in onReward.
                if (!AdConfig.OPEN_AD) {
                    if (SpCardCollectTimes.getChargingTimes() >= 5) {
                        ToastUtil.show("您今天已经充电很多次了，明天再来哦~");
                        return;
                    }
                    SpCardCollectTimes.addChargingTimes();
                    charging();
                } else {
                    AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(CardCollectActivity.this, "reward_ad_card_collect");
                            charging();
                        }
                    });
                }
                break;
            case R.id.iv_lucky_bag: // 抽福袋
                // The listener runs when the bag dialog confirms. It applies the same cap of 5
                // through the WaKuang counter, or a reward ad, before videoResult.
                BaoXiangDialog bxDialog = new BaoXiangDialog();
                bxDialog.setListener(() -> {
                    if (!AdConfig.OPEN_AD) {
                        if (SpCardCollectTimes.getWaKuangTimes() >= 5) {
                            ToastUtil.show("您今天已经抽很多次了，明天再来哦~");
                            return;
                        }
                        SpCardCollectTimes.addWaKuangTimes();
                        videoResult();
                    } else {
                        AdManage.getInstance().showRewardVideoAd(CardCollectActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                StatisticsHelper.onEventObject(CardCollectActivity.this, "reward_ad_card_collect");
                                videoResult();
                            }
                        });
                    }
                });
                // The commit is wrapped so that a failed dialog transaction is only logged.
                try {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(bxDialog, "bx");
                    ft.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The first tap shares. Once sharing is recorded, the next tap claims piece slot 0.
            // The reward flag is set before addCard so that addCard's redraw already shows "已领取".
            case R.id.ll_share:
                if (UserInfo.isRewardCardShare()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (!UserInfo.isCardShard()) {
                    shareApp();
                } else {
                    UserInfo.rewardCardShare();
                    addCard(0);
                }
                break;
            // Before sign-in this starts the sign flow; after it, the reward flag is set and slot
            // index 7 ("8号碎片") is granted.
            case R.id.ll_sign:
                if (UserInfo.isRewardCardSign()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (!SignInManager.getInstance().isSignIn(this)) {
                    querySignData();
                } else {
                    UserInfo.rewardCardSign();
                    addCard(7);
                }
                break;
            // Each completed view below 2 increments the counter and redraws. At 2, slot index 6
            // is granted and the flag set afterwards, so initUserInfo runs again to show the
            // claimed state.
            case R.id.ll_video:
                if (UserInfo.isRewardCardVideo()) {
                    ToastUtil.show("已领取，明天再来");
                    return;
                }
                if (UserInfo.getCardVideoTimes() < 2) {
                    if (!AdConfig.OPEN_AD) {
                        UserInfo.addCardVideoTimes();
                        initUserInfo();
                    } else {
                        AdManage.getInstance().showRewardVideoAd(CardCollectActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward() {
                                StatisticsHelper.onEventObject(CardCollectActivity.this, "reward_ad_card_collect");
                                UserInfo.addCardVideoTimes();
                                initUserInfo();
                            }
                        });
                    }
                } else {
                    addCard(6);
                    UserInfo.rewardCardVideo();
                    initUserInfo();
                }
                break;
            // Confirming the cancel dialog drops both the field and the stored card, then returns
            // to product selection. The countdown stops at its next tick because userCard is null.
            case R.id.tv_finish:
                if (userCard != null && userCard.getProd() != null) {
                    CardCancelDialog cancelDialog = new CardCancelDialog(userCard.getProd().getGood_image(), () -> {
                        userCard = null;
                        UserInfo.removeCard();
                        initData();
                    });
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(cancelDialog, "card_cancel");
                    ft.commitAllowingStateLoss();
                }
                break;
            case R.id.tv_rule:
                DialogUtil.showRuleDialog(getSupportFragmentManager(), "（1）参与方式 用户可选择商品参与活动，收集碎片，集齐合成，兑换活动商品。 碎片可通过抽福袋与任务进行获得，集齐所需碎片点击合成，进行商品兑换。\n" +
                        "（2）充电获得万能卡点击【充电】按钮进行充电，度条每达100%，都将获得一张珍贵万能卡，可充当任意碎片。\n" +
                        "（3）注意事项 用户合成成功，请填写正确的联系方式，收货地址。工作人员将于3个工作日与中奖用户联系确认收货信息，用户未在48小时内填写相关信息则视为放弃领奖。 活动期间如果发现恶意，不正当的刷奖行为，我方有权取消获奖资格，并封停账号：活动结束后，未兑换的碎片将无法使用。");
                break;
            // A product must be selected in the adapter. A fresh card is initialised, bound to it,
            // stored, and the detail panel drawn.
            case R.id.tv_select:
                if (adapter.getProd() == null) {
                    ToastUtil.show("请选择礼包");
                    return;
                }
                if(!TextUtils.isEmpty(adapter.getProd().getName())){
                    StatisticsHelper.onEvent(CardCollectActivity.this,"card_collect",adapter.getProd().getName());
                }
                UserCard card = new UserCard();
                card.init();
                card.setProd(adapter.getProd());
                UserInfo.setCard(card);
                userCard = card;
                initUserInfo();
                break;
        }
    }

    /**
     * The callback is empty; the screen is redrawn by onSignInEvent whenever a SignInEvent is
     * delivered.
     */
    private void querySignData() {
        SignHelper.querySignData(CardCollectActivity.this, () -> {
        });
    }

    // 充电
    private void charging(){
        // nextInt(10) < 6 gives a 60% chance to add progress, but only while progress is at most
        // 99.98. Above that, for example at 99.99, the crystal reward is always chosen.
        if (random.nextInt(10) < 6 && userCard.getProgress() <= 99.98f)
            addProgress();
        else {
            // The locally drawn score is sent to ScoreModel, and the dialog shows the
            // getRewardScore value from the callback rather than the local number.
            int score = ScoreManager.getInstance().addRandomScore(this);
                new ScoreModel().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                    String text = String.format("恭喜获得<font color='#FF0000'> %s </font>水晶",
                            String.valueOf(bean.getRewardScore()));
                    TipDialog logoDialog = new TipDialog(text);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.add(logoDialog, "gold_tip");
                    ft.commitAllowingStateLoss();
                });
        }

    }

    // 抽福袋结果
    final void videoResult() {
        try {
            // nextInt(2) splits lucky-bag results evenly between a crystal reward and a random
            // piece.
            if (random.nextInt(2) == 0) {
                int score = ScoreManager.getInstance().addRandomScore(this);
                    new ScoreModel().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean -> {
                        String text = String.format("恭喜获得<font color='#FF0000'> %s </font>水晶",
                                String.valueOf(bean.getRewardScore()));
                        TipDialog logoDialog = new TipDialog(text);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(logoDialog, "gold_tip");
                        ft.commitAllowingStateLoss();
                    });
            } else {
                int index = calCard();
                addCard(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int calCard() {
        // Slots 0, 2, 6 and 7 are the ones granted by share, starter, video and sign-in, and they
        // are never candidates here. For example, if only slots 1 and 3 hold 3 or fewer pieces,
        // the result is 1 or 3.
        List<Integer> mapList = new ArrayList<>();
        for (int i = 0; i < userCard.getCards().size(); i++) {
            if (i == 0 || i == 2 || i == 6 || i == 7)
                continue;
            if (userCard.getCards().get(i) <= 3) {
                mapList.add(i);
            }
        }
        // With fewer than two candidates, a random slot other than the first candidate, if there
        // is one, is returned.
        if(mapList.size() < 2){
            // For example, a single candidate 4 makes the loop redraw until index is not 4. With
            // no candidates the first draw is returned, and it may be any slot, including 0, 2, 6
            // or 7.
            int index;
            do{
                index = random.nextInt(UserCard.SLOTS);
            }while(!mapList.isEmpty() && index == mapList.get(0));
            return index;
        }
        // Otherwise, a randomly drawn candidate slot is returned.
        int index1 = random.nextInt(mapList.size());
        return mapList.get(index1);
    }

    private void addProgress() {
        float progress = 0;
        // Each tier adds nextFloat() in [0, 1) to an integer draw, so gains shrink as progress
        // rises. At 35, for instance, the gain lies in [5, 15); at 92 it is below 1; from 98 on it
        // is a fixed 0.01.
        if (userCard == null || userCard.getProgress() < 20) progress = random.nextFloat() + random.nextInt(10) + 15;//15~24
        else if (userCard.getProgress() < 30) progress = random.nextFloat() + random.nextInt(10) + 8;//8~17
        else if (userCard.getProgress() < 40) progress = random.nextFloat() + random.nextInt(10) + 5;//5~14
        else if (userCard.getProgress() < 60) progress = random.nextFloat() + random.nextInt(5) + 5;//5~9
        else if (userCard.getProgress() < 80) progress = random.nextFloat() + random.nextInt(5) + 5;//5~9
        else if (userCard.getProgress() < 90) progress = random.nextFloat() + random.nextInt(3) + 1;//1~4
        else if (userCard.getProgress() < 98) progress = random.nextFloat();
        else progress = 0.01f;
        // Stored right away so the new progress survives leaving the screen. The dialog then shows
        // only the increment just added.
        userCard.setProgress(userCard.getProgress() + progress);
        UserInfo.setCard(userCard);
        DecimalFormat df = new DecimalFormat("######0.00");
        if (tv_power_sum != null && userCard != null)
            tv_power_sum.setText(StringUtil.append(df.format(userCard.getProgress()), "%"));
        TipDialog progressDialog = new TipDialog("充电奖励", StringUtil.append("充电成功，获得", df.format(progress), "%电量"));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(progressDialog, "charging_tip");
        ft.commitAllowingStateLoss();
    }


    /**
     * Computes whole seconds to the expiry date and splits them into days and hh:mm:ss, so 90061
     * seconds reads 1天01:01:01. It reschedules itself only while tv_time and userCard are
     * non-null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tv_time != null && userCard != null) {
                long secondsLeft = (userCard.getExpireDate().getTime() - System.currentTimeMillis()) / 1000;
                tv_time.setText(String.format("%d天%02d:%02d:%02d后活动结束", secondsLeft / 86400, secondsLeft % 86400 / 3600, secondsLeft % 86400 % 3600 / 60, secondsLeft % 86400 % 3600 % 60));
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Grants a single piece of the given slot.
     */
    private void addCard(int index) {
        addCard(index, 1);
    }

    private void addCard(int index, int addCount) {
        // A grant with no current card creates one, bound to the adapter's selection when there is
        // one, so the piece is not lost.
        if (userCard == null) {
            UserCard card = new UserCard();
            card.init();
            if (adapter.getProd() != null) {
                card.setProd(adapter.getProd());
            }
            UserInfo.setCard(card);
            userCard = card;
        }
        // Labels are 1-based, so index 6 shows "7号碎片".
        String label = String.format("%d号碎片", index + 1);
        // The dialog image is picked by the number of pieces granted, not by the new total.
        // addCount must therefore stay within 0..4, the column range of the card table.
        GetCardDialog cardDialog = new GetCardDialog(label, card[index][addCount]);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(cardDialog, "card");
        ft.commitAllowingStateLoss();
        // List.remove(int) returns the old count, and re-inserting at the same index keeps later
        // slots in place; for example, 2 plus 1 stores 3.
        int count = userCard.getCards().remove(index);
        userCard.getCards().add(index, count + addCount);
        // Persisted before redrawing, because initUserInfo reloads the card from UserInfo.
        UserInfo.setCard(userCard);
        initUserInfo();
    }

    /**
     * Delivered on the main thread and acts only when a card exists. Any exception from the redraw
     * is logged and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(SignInEvent event) {
        try {
            if (userCard != null) {
                initUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing pending messages stops the one-second countdown from touching views after
        // destruction.
        EventBusHelper.unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng third-party auth manager so share and login flows
        // opened from here receive their callback.
        UmThreePlatformAuthManager umThreePlatformAuthManager = new UmThreePlatformAuthManager(this);
        umThreePlatformAuthManager.onActivityResult(requestCode, resultCode, data);
    }

    private void shareApp() {
        // A successful share records it and redraws so the share button becomes claimable. Errors
        // and cancels only run the base listener.
        UmSharePlug.getInstance().share(CardCollectActivity.this, new UmShareListener(this) {

            @Override
            public void onResult(SHARE_MEDIA platform) {
                super.onResult(platform);
                UserInfo.shareCard();
                CardCollectActivity.this.initUserInfo();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                super.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                super.onCancel(platform);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The marquee stops while the screen is hidden, and onResume restarts it from marList when
        // it is not already flipping.
        if (!isDestroyed() && mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMarqueeView != null && !mMarqueeView.isFlipping()) {
            mMarqueeView.startWithList(marList);
        }
    }

    @Override
    protected int getLayout() {
        // Layout inflated by BaseActivity, whose views the @BindView fields refer to.
        return R.layout.activity_free_card_collect;
    }
}
