/*
 * Shows a seven-tab record screen, one tab per date string. initLayout builds seven title beans
 * with status false. initTab then asks RafflePoolModel for a date-to-flag map, copies the matching
 * flags onto the beans, and hands the list to RafflePoolRecoredTabHelper, which binds the
 * TabLayout and ViewPager2. The activity listens on EventBus for its lifetime: an ExchangeEvent
 * repeats initTab over the same bean list, and a GoRafflePoolEvent closes the screen.
 */
package com.pritania.core.raffle_pool.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.raffle_pool.bean.RafflePoolRecordTitleBean;
import com.pritania.core.raffle_pool.event.GoRafflePoolEvent;
import com.pritania.core.raffle_pool.helper.RafflePoolRecoredTabHelper;
import com.pritania.core.raffle_pool.model.RafflePoolModel;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RafflePoolRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.vp_pic)
    ViewPager2 vpPic;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    private ArrayList<RafflePoolRecordTitleBean> rafflePoolRecordTitleBeans = new ArrayList<>();
    private RafflePoolRecoredTabHelper rafflePoolRecoredTabHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_raffle_pool_record;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy, so the two @Subscribe handlers receive events
        // only while the activity exists.
        EventBusHelper.register(this);

        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        mTvTitleName.setText("中奖记录");
        mTvTitleRight.setVisibility(View.GONE);

        // initList must run first, because the callback in initTab reads positions 0 to 6 of the
        // bean list.
        initList();
        initTab();
        // The small banner is skipped when AppStoreHelper reports an app-store build, but the
        // interstitial is requested either way.
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
        AdManage.getInstance().showInsertAd(this, null);
    }

    private void initList() {
        // DateUtil.before gets offsets 6, 5 … 0, so position 0 has offset 6 and position 6 has
        // offset 0 from now. A flag is applied only when the string equals a map key exactly.
        for (int i = 0; i < 7; i++) {
            rafflePoolRecordTitleBeans.add(new RafflePoolRecordTitleBean(DateUtil.before("yyyy-MM-dd", new Date(), 6 - i), false));
        }
    }

    private void initTab() {
        RafflePoolModel.getInstance().getLastSevenDayRecord(this, new CommonCallBack<LinkedHashMap<String, Boolean>>() {
            @Override
            public void onCallBack(LinkedHashMap<String, Boolean> map) {
                // A null map still builds the tabs with the current statuses, which are all false
                // on the first load. Keys with no matching date are ignored. A bean whose date is
                // missing from a later map keeps its earlier status.
                if (map != null) {
                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                        for (int i = 0; i < 7; i++) {
                            if (rafflePoolRecordTitleBeans.get(i).getDate().equals(entry.getKey())) {
                                rafflePoolRecordTitleBeans.get(i).setStatus(entry.getValue());
                            }

                        }
                    }
                }

                // Each callback builds a fresh helper and initialises it on the same TabLayout and
                // ViewPager2.
                rafflePoolRecoredTabHelper = new RafflePoolRecoredTabHelper(RafflePoolRecordActivity.this, rafflePoolRecordTitleBeans);
                rafflePoolRecoredTabHelper.init(mTabLayout, vpPic);
            }

            // On error no helper is created, so on the first load the tabs stay unbuilt.
            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeData(ExchangeEvent event) {
        initTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeData(GoRafflePoolEvent event) {
        finish();
    }
}
