/*
 * Main screen of the one-line drawing game. It plays looping background music that the user
 * toggles and that is stored under the "game_music" preference. It shows the logged-in user's
 * activity, gold and per-uid energy, and routes button clicks. Starting play needs both a
 * remaining level and at least 1 energy. Energy is topped up by 5 through GameDialog, either
 * directly when ads are off or after a rewarded video, with a per-uid grant count checked first.
 * EventBus is registered in initLayout and unregistered in onDestroy, and the player is created in
 * initLayout, paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.pritania.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.dialog.GameDialog;
import com.pritania.event.EventBusHelper;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MarqueeHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.SPUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//一笔画
public class OneLineActivity extends BaseActivity {

    @BindView(R.id.btPrimary)
    Button btPrimary;
    @BindView(R.id.img_logo_text)
    ImageView img_logo_text;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_active)
    TextView tv_active;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.img_music)
    ImageView img_music;
    @BindView(R.id.tv_energy)
    TextView tv_energy;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared, so every use below
     * checks for null. It is set back to null after release.
     */
    MediaPlayer mediaPlayer;

    /**
     * In-memory copy of the music preference. onResume restarts playback only while it is true.
     */
    private boolean openBgm = false;

    @Override
    protected int getLayout() {
        return R.layout.layout_one_line;
    }

    @Override
    protected void initLayout() {
        //注册事件
        EventBusHelper.register(this);
        //设置动画
        btPrimary.startAnimation(AnimationUtil.scaleOneLine());
        img_logo_text.startAnimation(AnimationUtil.shakeAnimation());
        //banner
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }

        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
        //默认开启音乐
        if (!TextUtils.isEmpty((String) SPUtils.get("game_music", "1"))) {
            openBgm = true;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            img_music.setImageResource(R.mipmap.game_kaiqi);
        } else {
            img_music.setImageResource(R.mipmap.game_guanbi);
        }
        initMarquee();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新用户数据
        refreshUserData();
        // Restarts the music paused in onPause. The isPlaying check avoids calling start on a
        // player that is already running.
        if (openBgm && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    //刷新用户数据
    private void refreshUserData(){
        // Stats are filled only for a logged-in user. Otherwise the views keep whatever text they
        // had.
        if (SpUser.checkLogin()) {
            if (tv_active != null)
                tv_active.setText(String.valueOf(SpActive.getActive()));
            if (tv_gold != null)
                tv_gold.setText(SpScore.getNoZeroScoreStr());
            //查询用户能量
            int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());
            if (tv_energy != null)
                tv_energy.setText(String.valueOf(energy));
        }
    }

    @OnClick({R.id.btPrimary, R.id.img_guize, R.id.img_music, R.id.img_out, R.id.rl_energy})
    public void onclick(View v) {
        // Clicks that FastClickUtil flags for this view id are dropped before any branch runs.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btPrimary:
                //判断剩余关卡
                if(UserInfo.getGameLevel() >= RoadValuesUtil.roadValuesList.size()){
                    //弹窗提示
                    DialogUtil.showChoiceWelfare(getSupportFragmentManager(), 7);
                    return;
                }
                //开始游戏
                //判断能量
                int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getUid());
                // Energy is only checked here, not spent. With 0 energy the dialog opens with type
                // 4, while the energy button uses type 3.
                if (energy < 1) {
                    showGetEnergyDialog(4);
                    return;
                }
                startActivity(new Intent(this, SelectLevelActivity.class));
                break;
            case R.id.img_guize:
                showGameRule();
                break;
            case R.id.img_music:
                if (openBgm) {
                    // An empty string turns music off, matching the isEmpty test in initLayout.
                    SPUtils.put("game_music", "");
                    img_music.setImageResource(R.mipmap.game_guanbi);
                    if (mediaPlayer != null)
                        mediaPlayer.pause();
                } else {
                    SPUtils.put("game_music", "1");
                    img_music.setImageResource(R.mipmap.game_kaiqi);
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                }
                // The flag flips only after the branch, so the branch above acts on the old state.
                openBgm = !openBgm;
                break;
            case R.id.img_out:
                finish();
                break;
            case R.id.rl_energy:
                //领取能量
                showGetEnergyDialog(3);
                break;
        }
    }

    //领取能量弹窗
    private void showGetEnergyDialog(int type) {
        GameDialog fragmentDialog = new GameDialog(type, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                // With ads turned off, energy is granted at once with no video. Otherwise it is
                // granted only in onReward.
                if (!AdConfig.OPEN_AD) {
                    //判断今日次数上限
                    if (UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid()) > 2) {
                        ToastUtil.show("今日获得体力已达上限");
                        return;
                    }
                    // The count goes up before the 5 energy is added, then the shown stats are
                    // refreshed.
                    UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                    UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                    refreshUserData();
                    return;
                }

                AdManage.getInstance().showRewardVideoAd(OneLineActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        // The statistics event is logged for every reward, including rewards then
                        // refused by the cap below.
                        StatisticsHelper.onEventObject(OneLineActivity.this, "reward_ad_one_line");
                        //判断今日次数上限
                        if (UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getUid()) > 2) {
                            ToastUtil.show("今日获得体力已达上限");
                            return;
                        }
                        UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getUid());
                        UserInfo.addGameEnergy(SpUser.getUserInfo().getUid(), 5);
                        refreshUserData();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // The dialog is added through a transaction under the tag "game_dialog".
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost that
        // the add may not survive a state restore.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fragmentDialog, "game_dialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    //游戏规则
    private void showGameRule() {
        DialogUtil.showRuleDialog(getSupportFragmentManager(),
                "1.用户每日进入一笔画完赠送5体力值，闯关开始消耗1体力值，可通过观看1个小视频换取5体力值（每日上限3次）。\n" +
                        "2.闯关未在规定时间内完成即视为闯关失败，重新游戏需消耗1体力值，闯关过程可通过消耗1体力或观看1小视频免费获得闯关提示。\n" +
                        "3.闯关过程中途退出或返回首页，本局闯关视为失败。\n" +
                        "4.规定时间内通过一关卡即过关成功，将获得随机的水晶奖励。\n" +
                        "5.完成一等级的所有关卡即过级成功，将获得高额活跃度奖励。\n" +
                        "6.完成所有关卡将有机会获得网红商品大礼包、上万水晶、几百活跃度等惊喜豪华奖励。");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees the player. Nulling it makes any later null check skip it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        //取消事件
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread and shows the same choice dialog as the no-levels-left case in
     * onclick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetOneLineDataEvent(PassOneLineDataEvent event){
        //弹窗提示
        DialogUtil.showChoiceWelfare(getSupportFragmentManager(), 7);
    }

    //初始化跑马灯
    private void initMarquee(){
        // Builds one long marquee line with one sentence per entry of MarqueeHelper's array. Each
        // sentence takes a masked name from CommonUtil.genUid, a minute count from
        // getRandomBetween1020 and the array entry, followed by trailing spaces as a separator.
        StringBuilder sb = new StringBuilder();
        String[] array = MarqueeHelper.getMarqueeArray();
        for (int i = 0; i < array.length; i++) {
            sb.append(String.format("恭喜用户%s在%d分钟前通过所有关卡获得%s     ", DesensitizationUtils.getShowName(CommonUtil.genUid()),
            CommonUtil.getRandomBetween1020(), array[i]));
        }
        // If the layout sets marquee ellipsizing, the text scrolls only while the view is focused
        // or selected.
        mTvMarquee.requestFocus();//获取焦点
        mTvMarquee.setText(sb.toString());
        mTvMarquee.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap on the marquee opens ExchangeDetailActivity through toLinkPageNormal.
                toLinkPageNormal(ExchangeDetailActivity.class);
            }
        });
    }
}
