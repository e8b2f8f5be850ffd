/*
 * Runs the free raffle screen: a product list that can be joined, a horizontal jackpot strip that
 * scrolls by itself, and links to the rules and the record screen. loadDetails fetches pool
 * details through RafflePoolModel, refills the shared lists, updates both adapters and restarts
 * the scroll loop. A product's button calls takeDraw, which joins that product and reloads the
 * details on success. A main-thread handler drives the scrolling until onDestroy removes it.
 */
package com.pritania.core.raffle_pool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.raffle_pool.adapter.RafflePoolGiftPoolAdapter;
import com.pritania.core.raffle_pool.adapter.RafflePoolProductDetailAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolProductDetailsBean;
import com.pritania.core.raffle_pool.model.RafflePoolModel;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 0元抽奖：免费参与奖池商品，次日开奖，在中奖记录查看
 */
public class RafflePoolActivity extends BaseActivity {

    private RecyclerView mRvProduct;
    private RecyclerView mRvGiftPool;
    private TextView mTvEmpty;

    /**
     * These list objects are given to the adapters once, and loadDetails refills the same objects
     * rather than replacing them.
     */
    private final List<RafflePoolProductDetailsBean.Jackpot> jackpots = new ArrayList<>();
    private final List<String> avatars = new ArrayList<>();
    private RafflePoolGiftPoolAdapter giftPoolAdapter;
    private RafflePoolProductDetailAdapter productAdapter;

    private final Handler scrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every 40 ms and scrolls 4 px each time, about 100 px per second. The loop
     * stops only when the runnable is removed from the handler or the strip is null.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRvGiftPool != null) {
                mRvGiftPool.smoothScrollBy(4, 0);
                scrollHandler.postDelayed(this, 40);
            }
        }
    };

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RafflePoolActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_raffle_pool;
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
        ((TextView) findViewById(R.id.tv_title_name)).setText("0元抽奖");
        TextView tvRecord = findViewById(R.id.tv_title_right);
        tvRecord.setText("中奖记录");
        tvRecord.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                startActivity(new Intent(RafflePoolActivity.this, RafflePoolRecordActivity.class));
            }
        });
        findViewById(R.id.tv_raffle_rule).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogUtil.showRuleDialog(getSupportFragmentManager(),
                        "1.每场奖池按时开奖，开奖前可用抽奖券参与任意商品，参与次数越多中奖概率越大。\n" +
                                "2.抽奖券可通过每日签到等任务获得。\n" +
                                "3.开奖后可在中奖记录中查看最近七天的中奖情况。\n" +
                                "4.未开始的场次仅可预览，不可参与。");
            }
        });

        mTvEmpty = findViewById(R.id.tv_raffle_empty);
        mRvGiftPool = findViewById(R.id.rv_raffle_gift_pool);
        mRvProduct = findViewById(R.id.rv_raffle_product);

        mRvGiftPool.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftPoolAdapter = new RafflePoolGiftPoolAdapter(jackpots);
        mRvGiftPool.setAdapter(giftPoolAdapter);
        mRvProduct.setLayoutManager(new LinearLayoutManager(this));
        // Page 0 is the running pool, the only one that can be joined.
        productAdapter = new RafflePoolProductDetailAdapter(0, avatars);
        // The item button reports the clicked position, and takeDraw checks it against the current
        // data.
        productAdapter.setOnItemButtonClickListener(this::takeDraw);
        mRvProduct.setAdapter(productAdapter);
        loadDetails();

        FrameLayout flAd = findViewById(R.id.fl_ad);
        // The banner is shown only when AppStoreHelper does not report an app-store install.
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, flAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    private void loadDetails() {
        RafflePoolModel.getInstance().getDetails(this, new CommonCallBack<RafflePoolModel.PoolDetails>() {
            @Override
            public void onCallBack(RafflePoolModel.PoolDetails details) {
                if (mRvProduct == null) return;
                // A reply without avatars keeps the earlier ones instead of clearing them.
                if (details.getAvatars() != null) {
                    avatars.clear();
                    avatars.addAll(details.getAvatars());
                }
                productAdapter.setList(details.getList());
                // The empty label follows the adapter's data after setList, so it shows whenever
                // the list ends up empty.
                mTvEmpty.setVisibility(productAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                jackpots.clear();
                if (details.getJackpot() != null) {
                    jackpots.addAll(details.getJackpot());
                }
                giftPoolAdapter.notifyDataSetChanged();
                // The loop is removed before it is posted again, so reloads after a draw do not
                // stack runnables and speed up the scroll. It restarts after 500 ms and only when
                // there are jackpots.
                scrollHandler.removeCallbacks(scrollRunnable);
                if (!jackpots.isEmpty()) {
                    scrollHandler.postDelayed(scrollRunnable, 500);
                }
            }

            @Override
            public void onError() {
                // On error only the empty label is shown; lists already on screen are left as they
                // were.
                if (mTvEmpty != null) mTvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void takeDraw(int position) {
        // Positions outside the current data are ignored, for example a tap that lands while a
        // reload changed the list.
        if (position < 0 || position >= productAdapter.getData().size()) return;
        RafflePoolProductDetailsBean.Item item = productAdapter.getData().get(position);
        // Only PoolProduct items carry a product id; any other item kind in the list does nothing
        // when tapped.
        if (!(item instanceof RafflePoolModel.PoolProduct)) return;
        RafflePoolModel.getInstance().takeDraw(this, ((RafflePoolModel.PoolProduct) item).getProductId(), new CommonCallBack<Object>() {
            @Override
            public void onCallBack(Object o) {
                ToastUtil.show("参与成功，明天开奖哦~");
                // Reloads the details after joining so the list reflects the new participation.
                loadDetails();
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this the handler keeps posting the runnable on the main looper after the screen
        // is gone.
        scrollHandler.removeCallbacks(scrollRunnable);
        super.onDestroy();
    }
}
