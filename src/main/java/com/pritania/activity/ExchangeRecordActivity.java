/*
 * Lists the user's exchange records. It reloads on every resume with a loading dialog, and on
 * pull-to-refresh without one. Each record's countdown becomes an absolute end time before the
 * list reaches the adapter. An empty list shows a view whose button leads to a page chosen by
 * clock-in state and card count. Tapping a record opens a page chosen by its status, and a red
 * point by the title shows whether the server reports older records.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ExchangeListAdapter;
import com.pritania.cache.SpExchange;
import com.pritania.cache.clockin.SpClockIn;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.RankingModel;
import com.pritania.plugs.ExchangeListCallBack;
import com.pritania.plugs.OldRankingRecordCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.Util;
import com.pritania.widget.recycleview.decoration.ltemDecoration;
import com.sw.basiclib.advertisement.config.AdConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    @BindView(R.id.tv_title_right_red_point)
    TextView mTvTitleRightRedPoint;

    private ExchangeListAdapter mAdapter;
    /**
     * Shown only for loads that are not pull-to-refresh; cancelled on both success and error.
     */
    private LoadingDialog mLoadingDialog;

    public static void launch(Context context) {
        Intent starter = new Intent(context, ExchangeRecordActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        mToolbar.setNavigationOnClickListener(v -> {
            // While the notification flag is set and the calendar is not open, back shows the
            // dialog once and clears the flag, so the next back press closes.
            if (SpExchange.getShowNotificationDialog() && !SpExchange.getOpenCalendar()) {
                DialogUtil.showNotificationDialog(this);
                SpExchange.setShowNotificationDialog(false);
            } else {
                finish();
            }
        });
        mTvTitleName.setText("兑换列表");
        mLoadingDialog = new LoadingDialog(this);
        mTvTitleRight.setText("历史记录");
        mAdapter = new ExchangeListAdapter();
        // Pull-to-refresh reloads without the loading dialog; finishRefresh ends the animation.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getExchangeList(false));

        // Static setter, so the header creator applies to SmartRefreshLayouts in general, not only
        // to mRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.black);
            return new ClassicsHeader(context).setEnableLastTime(false);
        });
        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setAdapter(mAdapter);
        rvRanking.addItemDecoration(new ltemDecoration(0, 0, 0, 10));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyExchangeBean.ListDTO item = mAdapter.getData().get(position);
            if (item == null) return;
            // Statuses 1–3 open RankingActivity with the record id and pid, and 4–6 open
            // DrawOrderInfoActivity with the id. Any other status is ignored.
            switch (item.getStatus()) {
                case 1:
                case 2:
                case 3:
                    RankingActivity.launch(mActivity, item.getId(), item.getPid());
                    break;
                case 4:
                case 5:
                case 6:
                    DrawOrderInfoActivity.launch(mActivity, item.getId());
                    break;
                default:
                    break;
            }
        });
    }

    private void setEmptyView() {
        // Inflated against rvRanking without attaching, so it gets matching layout params before
        // the adapter takes it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_exchange_record, rvRanking, false);
        mAdapter.setEmptyView(emptyView);
        emptyView.findViewById(R.id.tv_get_welfare).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Not clocked in today with ads on leads to clock-in; otherwise more than 24 cards
                // (25 yes, 24 no) leads to the wheel, else card collecting. This screen closes in
                // every case.
                if (!SpClockIn.isClockInToday() && AdConfig.OPEN_AD){
                    toLinkPageNormal(ClockInActivity.class);
                } else if (UserInfo.getCard() != null && UserInfo.getCard().getCount() > 24) {
                    toLinkPageNormal(LuckyWheelActivity.class);
                } else {
                    toLinkPageNormal(CardCollectActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A full reload with the dialog on each resume, so returning from a detail page shows
        // current statuses.
        getExchangeList(true);
        getHasOldRecord();
    }

    private void finishRefresh() {
        // Guards against a null layout and against finishing when no refresh is running.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void getExchangeList(boolean isShowLoading) {
        if (isShowLoading) mLoadingDialog.show();
        RankingModel.getInstance().getExchangeNewList(new ExchangeListCallBack() {
            @Override
            public void OnExchangeInfo(MyExchangeBean myExchange) {
                mLoadingDialog.cancel();
                if (!Util.isEmpty(myExchange.getList())){
                    // One timestamp for the whole batch keeps rows consistent. A countDown of
                    // 60000 at 1,000,000 gives endTime 1,060,000, so countDown is treated as
                    // milliseconds.
                    long currentTime = System.currentTimeMillis();
                    for (MyExchangeBean.ListDTO list : myExchange.getList()){
                        list.setEndTime(list.getCountDown() + currentTime);
                    }
                }

                // The adapter's timers are cleared before the rows they served are replaced.
                mAdapter.clearTimers();
                mAdapter.setNewInstance(myExchange.getList());
                finishRefresh();
                // An empty or null list clears the data and installs the empty view; on error the
                // previous list stays.
                if (Util.isEmpty(myExchange.getList())){
                    mAdapter.getData().clear();
                    setEmptyView();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                finishRefresh();
            }
        });
    }

    private void getHasOldRecord(){
        RankingModel.getInstance().getHasOldRecord(this, new OldRankingRecordCallBack() {
            @Override
            public void onOldRankingRecord(OldRecordBean bean) {
                // The red point is shown or hidden on every resume, following the server flag.
                if (bean.getHasOldRecord()) {
                    mTvTitleRightRedPoint.setVisibility(View.VISIBLE);
                }else {
                    mTvTitleRightRedPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawOrderInfoConfirmOrder event) {
        getExchangeList(false);
    }
}
