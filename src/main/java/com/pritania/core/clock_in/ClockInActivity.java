/*
 * Runs the daily check-in screen. Every request to daka/get_cache_pifu returns the day count,
 * today's status and the skin list, and showInfo redraws the whole screen from that ClockInInfo.
 * Rewarded videos watched today are counted locally under a per-day SPUtils key. Once that count
 * reaches CLOCK_IN_TIMES, or at once when ads are off, the request is repeated with clockIn set.
 * The chosen skin pid is also kept in SPUtils, and changing it after days were earned asks first
 * and then reloads with clear set. When days reach CLOCK_IN_DAYS, exchange opens an exchange
 * screen for the chosen skin with type 4.
 */
package com.pritania.core.clock_in;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.config.Constant;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 每日打卡领皮肤：每天看满 CLOCK_IN_TIMES 个视频打卡一次，打满 CLOCK_IN_DAYS 天兑换所选皮肤（兑换类型4）
 */
public class ClockInActivity extends BaseActivity {

    /**
     * Exchange type handed to whichever exchange screen exchange opens.
     */
    private static final int EXCHANGE_TYPE_CLOCK_IN = 4;
    /**
     * SPUtils key for the chosen skin pid; it reads as 0 before anything is stored.
     */
    private static final String KEY_SELECT_PID = "clock_in_select_pid";

    /**
     * daka/get_cache_pifu 的返回
     */
    public static class ClockInInfo {
        private int days;
        private boolean todayClockIn;
        private List<Product> list;

        public int getDays() {
            return days;
        }

        public boolean isTodayClockIn() {
            return todayClockIn;
        }

        public List<Product> getList() {
            return list;
        }
    }

    private TextView mTvDays;
    private TextView mTvVideo;
    private TextView mTvClockIn;
    private TextView mTvExchange;
    private LinearLayout mLlDays;
    private SkinAdapter mSkinAdapter;

    /**
     * Last successful reply, null until the first load succeeds; clockIn and findSkin check for
     * that.
     */
    private ClockInInfo mInfo;
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_clock_in;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_name)).setText("打卡领皮肤");
        TextView tvRule = findViewById(R.id.tv_title_right);
        tvRule.setText("规则");
        tvRule.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The rule text fills in CLOCK_IN_TIMES and CLOCK_IN_DAYS, so it follows those
                // constants.
                DialogUtil.showRuleDialog(getSupportFragmentManager(), String.format(
                        "1.每天观看%d个小视频即可完成当天打卡。\n2.累计打卡%d天即可免费兑换所选皮肤。\n3.更换皮肤会清空打卡进度。\n4.兑换成功后打卡天数重新计算。",
                        Constant.CLOCK_IN_TIMES, Constant.CLOCK_IN_DAYS));
            }
        });
        mTvDays = findViewById(R.id.tv_clock_in_days);
        mTvVideo = findViewById(R.id.tv_clock_in_video);
        mTvClockIn = findViewById(R.id.tv_clock_in_btn);
        mTvExchange = findViewById(R.id.tv_clock_in_exchange);
        mLlDays = findViewById(R.id.ll_clock_in_days);

        RecyclerView rvSkin = findViewById(R.id.rv_clock_in_skin);
        rvSkin.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSkinAdapter = new SkinAdapter();
        rvSkin.setAdapter(mSkinAdapter);
        // Item taps go through selectSkin, which may ask for confirmation before switching.
        mSkinAdapter.setOnItemClickListener((adapter, view, position) -> selectSkin(mSkinAdapter.getItem(position)));

        mTvClockIn.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                clockIn();
            }
        });
        mTvExchange.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                exchange();
            }
        });
        mLoadingDialog = new LoadingDialog(this);
        getInfo(false);

        FrameLayout flAd = findViewById(R.id.fl_ad);
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, flAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * A new key each calendar day, so the video count starts from 0 every day without an explicit
     * reset.
     */
    private static String videoKey() {
        return "clock_in_video_times" + DateUtil.format("yyyyMMdd", new Date());
    }

    private static int getVideoTimes() {
        return (int) SPUtils.get(videoKey(), 0);
    }

    private static int getSelectPid() {
        return (int) SPUtils.get(KEY_SELECT_PID, 0);
    }

    private void getInfo(boolean clockIn) {
        getInfo(clockIn, false);
    }

    /**
     * 获取打卡信息；clockIn 为 true 时同时记录今天的打卡，clear 为 true 时先清空打卡进度
     */
    private void getInfo(boolean clockIn, boolean clear) {
        HashMap<String, String> params = new HashMap<>();
        // clockIn and clear are sent only when true; a plain load sends no parameters.
        if (clockIn) {
            params.put("clockIn", "1");
        }
        if (clear) {
            params.put("clear", "1");
        }
        // Shown for each request and cancelled in both callbacks; nested requests reuse the same
        // dialog.
        mLoadingDialog.show();
        MyHttpUtil.postWithToken("daka/get_cache_pifu", params).execute(new ClassCallBack<Result<ClockInInfo>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<ClockInInfo> response, int id) {
                mLoadingDialog.cancel();
                if (mTvDays == null) return;
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    if (clockIn) {
                        ToastUtil.show("今日打卡成功");
                    }
                    mInfo = response.getResultBody();
                    // When the server reports today as done, that status is mirrored to SpClockIn.
                    if (mInfo.isTodayClockIn()) {
                        SpClockIn.saveClockInToday();
                    }
                    showInfo();
                } else {
                    ToastUtil.show(response != null && response.getResultMsg() != null ? response.getResultMsg() : "获取失败，请稍后再试哦~");
                    // After a failed clock-in, reloads plain info so the screen shows the server's
                    // current state.
                    if (clockIn) {
                        getInfo(false);
                    }
                }
            }
        });
    }

    private void showInfo() {
        List<Product> skins = mInfo.getList();
        // If the stored pid is not in the new list, including the default 0, the first skin
        // becomes the choice; a null or empty list leaves the choice unchanged.
        if (skins != null && !skins.isEmpty() && findSkin(getSelectPid()) == null) {
            SPUtils.put(KEY_SELECT_PID, skins.get(0).getPid());
        }
        mSkinAdapter.setList(skins);
        // Clamped so the label never goes past the goal; days of 9 with a goal of 7 shows 7/7.
        int days = Math.min(mInfo.getDays(), Constant.CLOCK_IN_DAYS);
        mTvDays.setText(String.format("已打卡%d/%d天", days, Constant.CLOCK_IN_DAYS));
        // The row is rebuilt on each call, so cells never pile up.
        mLlDays.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // One cell per goal day; cell i counts as done while i < days, so with days of 3, cells 1
        // to 3 are drawn done and the rest pending.
        for (int i = 0; i < Constant.CLOCK_IN_DAYS; i++) {
            TextView day = new TextView(this);
            day.setText(String.valueOf(i + 1));
            day.setGravity(Gravity.CENTER);
            day.setTextSize(12);
            day.setTextColor(i < days ? Color.WHITE : Color.parseColor("#8D8D8D"));
            day.setBackgroundResource(i < days ? R.drawable.bg_clock_in_day_done : R.drawable.bg_clock_in_day);
            // Width 0 with weight 1 gives every cell an equal share of the row; the 28 dp height
            // and 2 dp side margins are converted with density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (28 * density), 1);
            params.leftMargin = params.rightMargin = (int) (2 * density);
            mLlDays.addView(day, params);
        }
        if (mInfo.isTodayClockIn()) {
            mTvVideo.setText("今日已打卡，明天再来吧~");
            mTvClockIn.setText("今日已打卡");
            mTvClockIn.setAlpha(0.5f);
        } else {
            // The local video count, clamped to CLOCK_IN_TIMES for display.
            mTvVideo.setText(String.format("今日观看视频 %d/%d", Math.min(getVideoTimes(), Constant.CLOCK_IN_TIMES), Constant.CLOCK_IN_TIMES));
            mTvClockIn.setText(AdConfig.OPEN_AD ? "看视频打卡" : "立即打卡");
            mTvClockIn.setAlpha(1f);
        }
        // Uses the raw days, so the exchange button stays visible once the goal is reached or
        // passed.
        mTvExchange.setVisibility(mInfo.getDays() >= Constant.CLOCK_IN_DAYS ? View.VISIBLE : View.GONE);
    }

    /**
     * Linear search of the current list; returns null when nothing is loaded or no skin matches.
     */
    private Product findSkin(int pid) {
        if (mInfo == null || mInfo.getList() == null) return null;
        for (Product product : mInfo.getList()) {
            if (product.getPid() == pid) return product;
        }
        return null;
    }

    private void selectSkin(Product product) {
        // Tapping the skin that is already chosen does nothing.
        if (product == null || product.getPid() == getSelectPid()) return;
        // Switching skins clears earned progress, so with days above 0 the user must confirm in
        // the dialog; with 0 days the choice changes at once.
        if (mInfo != null && mInfo.getDays() > 0) {
            DialogUtil.showClockInChangeSkinDialog(getSupportFragmentManager(), new ClockInChangeSkinDialog.LeaveCallBack() {
                @Override
                public void onLeave() {
                    SPUtils.put(KEY_SELECT_PID, product.getPid());
                    // The adapter reads the stored pid in convert, so a full redraw moves the
                    // check mark.
                    mSkinAdapter.notifyDataSetChanged();
                    SpClockIn.clear();
                    // Reloads with clear set, after SpClockIn has been wiped locally.
                    getInfo(false, true);
                }

                @Override
                public void onStay() {
                }
            });
            return;
        }
        SPUtils.put(KEY_SELECT_PID, product.getPid());
        mSkinAdapter.notifyDataSetChanged();
    }

    private void clockIn() {
        // With no info loaded yet, this loads it instead of clocking in; the user has to tap again
        // afterwards.
        if (mInfo == null) {
            getInfo(false);
            return;
        }
        if (mInfo.isTodayClockIn()) {
            ToastUtil.show("今日已打卡，明天再来吧~");
            return;
        }
        // Without ads, the clock-in request goes out straight away.
        if (!AdConfig.OPEN_AD) {
            getInfo(true);
            return;
        }
        AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                // With CLOCK_IN_TIMES of 3, for example, the first two rewards only redraw the
                // counter and the third sends the clock-in request.
                int times = getVideoTimes() + 1;
                SPUtils.put(videoKey(), times);
                if (times >= Constant.CLOCK_IN_TIMES) {
                    getInfo(true);
                } else if (mTvDays != null) {
                    showInfo();
                }
            }
        });
    }

    private void exchange() {
        // Only a skin present in the last loaded list can be exchanged.
        Product product = findSkin(getSelectPid());
        if (product == null) {
            ToastUtil.show("请先选择皮肤");
            return;
        }
        // Constant.IS_SKIN picks between the two exchange screens; both get type 4, the skin and
        // an empty last argument.
        if (Constant.IS_SKIN) {
            SkinExchangeInfoActivity.start(this, EXCHANGE_TYPE_CLOCK_IN, product, "");
        } else {
            ExchangeInfoActivity.start(this, EXCHANGE_TYPE_CLOCK_IN, product, "");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An exchange made meanwhile resets the days.
        getInfo(false);
    }

    private static class SkinAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        SkinAdapter() {
            super(R.layout.item_clock_in_skin);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Product item) {
            ImageUtils.loadCornersImage(holder.getView(R.id.iv_clock_in_skin), item.getImg(), 6);
            holder.setText(R.id.tv_clock_in_skin_name, item.getName());
            // The check mark shows only on the item whose pid matches the stored choice.
            holder.setVisible(R.id.iv_clock_in_skin_select, item.getPid() == getSelectPid());
        }
    }
}
