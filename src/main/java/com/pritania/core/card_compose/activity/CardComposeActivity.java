/*
 * Shows one page per card type fetched from the server and lets the user draw a card, after a
 * rewarded video when ads are on. getCardTypes fills cardTabList and calls initTab to build the
 * pages. drawCard checks that list, and takeCard then posts the draw and, on success, tells every
 * CardComposeFragment held by the activity to refresh. Each request shows the loading dialog and
 * cancels it in both callbacks.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.card_compose.adpater.CardComposeTabAdapter;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.bean.ComposeCardBean;
import com.pritania.core.card_compose.fragment.CardComposeFragment;
import com.pritania.core.card_compose.helper.CardComposeTabHelper;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 抽卡合成皮肤：每种卡片类型一页，抽到的卡片集满后合成
 */
public class CardComposeActivity extends BaseActivity {

    /**
     * Matches a result body shaped as an object with a list field, so Gson can read the type array
     * inside it.
     */
    private static class TypeList {
        List<CardComposeType> list;
    }

    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private TextView mTvEmpty;
    /**
     * Shared by getCardTypes, initTab and drawCard; it stays empty until a type load succeeds, and
     * while it is empty drawing is refused.
     */
    private final List<CardComposeType> cardTabList = new ArrayList<>();
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose;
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
        ((TextView) findViewById(R.id.tv_title_name)).setText("合成皮肤");
        TextView tvRule = findViewById(R.id.tv_title_right);
        tvRule.setText("规则");
        tvRule.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                DialogUtil.showRuleDialog(getSupportFragmentManager(),
                        "1.每次抽卡随机获得一个皮肤的一张卡片（共9种）。\n" +
                                "2.同一皮肤集齐9种卡片后即可合成。\n" +
                                "3.合成成功后可在兑换记录中查看。");
            }
        });
        mTabLayout = findViewById(R.id.tab_card_compose);
        mViewPager = findViewById(R.id.vp_card_compose);
        mTvEmpty = findViewById(R.id.tv_card_compose_type_empty);
        findViewById(R.id.tv_card_compose_draw).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                drawCard();
            }
        });
        mLoadingDialog = new LoadingDialog(this);
        // The pages appear only after this response arrives; the banner setup below doesn't wait
        // for it.
        getCardTypes();

        FrameLayout flAd = findViewById(R.id.fl_ad);
        // When AppStoreHelper reports an app-store build, no banner is requested and fl_ad stays
        // empty.
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, flAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    private void getCardTypes() {
        mLoadingDialog.show();
        MyHttpUtil.postWithToken("app/getTJTypeNew", new HashMap<>()).execute(new ClassCallBack<Result<TypeList>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                // A failed load shows the empty hint and builds no pages; getCardTypes runs only
                // from initLayout, so drawing stays refused until the screen is opened again.
                if (mTvEmpty != null) mTvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Result<TypeList> response, int id) {
                mLoadingDialog.cancel();
                if (mViewPager == null) return;
                // A failed or malformed response keeps the previous list, which on the first load
                // is empty, and initTab still runs so the empty hint is updated.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().list != null) {
                    cardTabList.clear();
                    cardTabList.addAll(response.getResultBody().list);
                }
                initTab();
            }
        });
    }

    private void initTab() {
        // Zero types show the hint and no pages, one type gets a bare pager with the tabs hidden,
        // and two or more go through CardComposeTabHelper.
        mTvEmpty.setVisibility(cardTabList.isEmpty() ? View.VISIBLE : View.GONE);
        if (cardTabList.isEmpty()) {
            return;
        }
        if (cardTabList.size() == 1) {
            // The tab helper preloads size - 1 pages, which ViewPager2 refuses for a single page.
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setAdapter(new CardComposeTabAdapter(this, cardTabList, false));
            return;
        }
        new CardComposeTabHelper(this, cardTabList, false).init(mTabLayout, mViewPager);
    }

    private void drawCard() {
        // Blocks drawing before the types have loaded, or when the server returned none.
        if (cardTabList.isEmpty()) {
            ToastUtil.show("暂无可抽取的卡片");
            return;
        }
        // With ads off the draw happens at once; with ads on it happens only when the reward
        // callback fires.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    takeCard();
                }
            });
        } else {
            takeCard();
        }
    }

    private void takeCard() {
        // pid 0 draws a card of a random skin.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", "0");
        mLoadingDialog.show();
        MyHttpUtil.postWithToken("app/collectCard", params).execute(new ClassCallBack<Result<ComposeCardBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<ComposeCardBean> response, int id) {
                mLoadingDialog.cancel();
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // The toast text is built from the drawn card's name and number.
                    ToastUtil.show(String.format("恭喜获得「%s」%d号卡片", response.getResultBody().getName(), response.getResultBody().getCardNo()));
                    // Every CardComposeFragment the activity's fragment manager holds is
                    // refreshed, so pages that were already created update, not just the visible
                    // one.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof CardComposeFragment) {
                            ((CardComposeFragment) fragment).refresh();
                        }
                    }
                } else {
                    // A null response or null message falls back to a fixed text.
                    ToastUtil.show(response != null && response.getResultMsg() != null ? response.getResultMsg() : "抽卡失败，请稍后再试哦~");
                }
            }
        });
    }
}
