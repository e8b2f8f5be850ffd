/*
 * Shows one category of the user's backpack items in a three-column grid with pull-to-refresh and
 * optional ads. The category number arrives through the fragment arguments and is sent with every
 * list request. The list is fetched on each resume and on each pull. A non-empty result replaces
 * the adapter's data and installs a click handler that acts on the item's type. An empty result
 * shows an empty view whose title depends on the category.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.adapter.MyBackpackAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.entity.MyBackpackListData;
import com.pritania.model.SignInModel;
import com.pritania.plugs.Callable;
import com.pritania.util.DialogUtil;
import com.pritania.util.Util;
import com.pritania.util.log.KLog;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.ArrayList;

public class MyBackpackFragment extends BaseFragment {
    @BindView(R.id.fmb_smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fmb_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fmb_ad_container)
    FrameLayout adContainer;
    /**
     * Category from the arguments; it stays 0 when no arguments were set, and it picks both the
     * request filter and the empty-view title.
     */
    private int type;
    private MyBackpackAdapter mAdapter;

    /**
     * The only way the category reaches the fragment: it is stored under "type" and read back in
     * initLayout.
     */
    public static Fragment newInstance(int type) {
        MyBackpackFragment fragment = new MyBackpackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_backpack;
    }

    @Override
    protected void initLayout() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            KLog.d("---MyBackpackFragment---type: " + type);
        }
       // The adapter starts with no data; nothing is fetched here, because onResume performs the
       // first load.
       mAdapter = new MyBackpackAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(mAdapter);

        // The list has no paging: only pull-to-refresh reloads it, and it always reloads the whole
        // category.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMyBackpackList();
            }
        });

        initAd();
    }

    /**
     * Requests the list for the current category; the callback either replaces the items or shows
     * the empty view, then ends any running refresh. A null result returns at once.
     */
    private void getMyBackpackList() {
        SignInModel.getInstance().getMyBackpackList(this.requireActivity(), this.type, new Callable<MyBackpackListData>() {
            @Override
            public void call(MyBackpackListData data) {
                if(data == null) return;
                if (!Util.isEmpty(data.getList())) {
                    mAdapter.setNewInstance(data.getList());
                    // The listener is installed again on each load and captures this response's
                    // list, so the clicked position indexes the same data the adapter shows.
                    mAdapter.setOnItemClickListener((adapter, view, position) -> {
                        if (Util.isEmpty(data.getList()))
                            return;
                        // Item type 1 opens the compose screen with the item's pid and fragment
                        // type; type 2 only shows an information dialog; any other type does
                        // nothing.
                        int propType = data.getList().get(position).getType();
                        switch (propType){
                            // puzzle fragment
                            case 1:
                                PuzzleComposeActivity.launch(MyBackpackFragment.this.requireActivity(), data.getList().get(position).getPid(), data.getList().get(position).getFragmentType(), 1);
                                break;
                            // sprint card
                            case 2:
                                DialogUtil.showRankingRemindDialog(getChildFragmentManager(), "冲刺卡", "用户使用冲刺卡可以随机获得 20~50层楼层", "", "确定", "", null);
                                break;
                        }
                    });
                } else {
                    // The title is chosen by category: 0, 1 or 2 each get their own text, and any
                    // other value keeps the layout's default title.
                    View view = getLayoutInflater().inflate(R.layout.empty_my_backpack, null, false);
                    TextView title = view.findViewById(R.id.emb_title);
                    switch (type){
                        case 0:
                            title.setText("背包暂无内容");
                            break;
                        case 1:
                            title.setText("暂无碎片内容");
                            break;
                        case 2:
                            title.setText("暂无道具内容");
                            break;
                    }
                    // The old items are cleared before the empty view is set, so the adapter shows
                    // the empty view instead of items from the previous load.
                    mAdapter .getData().clear();
                    mAdapter .setEmptyView(view);
                }
                // The callback can arrive after the views are unbound, so the refresh layout may
                // already be null.
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * With ads enabled, the banner is shown only when AppStoreHelper.isAppStore is false, while
     * the interstitial is requested in either case; with ads disabled, the container is hidden.
     */
    private void initAd() {
        if (AdConfig.OPEN_AD) {
            adContainer.setVisibility(View.VISIBLE);

            if (!AppStoreHelper.isAppStore(getContext()))
                AdManage.getInstance().showBannerAd(requireActivity(), adContainer, AdManage.BANNER_SMALL_HEIGHT, null);
            AdManage.getInstance().showInsertAd(requireActivity(), null);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads on every resume, so returning from the compose screen shows current counts.
     */
    @Override
    public void onResume() {
        getMyBackpackList();
        super.onResume();
    }
}
