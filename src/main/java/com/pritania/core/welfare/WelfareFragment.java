/*
 * Shows one tab's welfare items in a two-column paged grid. initLayout reads the type id and tab
 * position from the arguments, binds a skeleton placeholder, and wires pull-to-refresh and
 * load-more to queryWelfareList, which sends the type id, the page and a page size of 20 to the
 * view model. The observer in initResponseListener hides the placeholders, then replaces or
 * appends the list depending on the isLoadMore flag set by whichever trigger fired. Event bus
 * subscriptions redraw rows when status or coins change, and onActivityResult flips an item's
 * collect flag when the detail screen reports a change.
 */
package com.pritania.core.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.decoration.WelfareDecoration;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.CoinChangeEvent;
import com.pritania.event.EventBusHelper;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.http.HttpConfig;
import com.pritania.listener.WelfareChildClickListener;
import com.pritania.listener.WelfareListener;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends BaseFragment {

    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;

    /**
     * Bundle keys shared by newInstance and initLayout; a key missing from the Bundle reads back
     * as 0 through getInt.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";

    //当前页数
    private int page = 1;
    //是否是加载更多
    private boolean isLoadMore = false;

    private WelfareAdapter mWelfareAdapter;
    private int mTypeId;
    /**
     * Filled from the arguments in initLayout; position 0 is the only tab that posts the
     * first-skeleton event.
     */
    private int position;
    private TextView tvTime;
    private View headView;
    private boolean collectStateChange = false; //收藏/取消收藏状态是否改变
    private LoadingDialog mLoadingDialog;
    /**
     * Set to true once the event is posted, so later responses on this tab do not post it again.
     */
    private boolean isPostHideFirstWelfareSkeletonEvent = false; //第一个tab骨架屏是否已经退出 默认是否
    private WelfareViewModel mWelfareViewModel;
    private SkeletonScreen mSkeleton;
    private TextView mTvMarquee;


    /**
     * Stores the type id and tab position in the arguments Bundle, which is kept across fragment
     * recreation and read back in initLayout.
     */
    public static WelfareFragment newInstance(int typeId, int pos) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        args.putInt(ARG_POSITION, pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayout() {

        mTypeId = getArguments().getInt(ARG_TYPE_ID);
        position = getArguments().getInt(ARG_POSITION);

        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // events between these two points.
        EventBusHelper.register(this);
        showSkeletonScreen();
        mLoadingDialog = new LoadingDialog(getContext());

        // Must exist before initResponseListener runs, because that method observes the view
        // model's list.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        initResponseListener();

        mWelfareAdapter = new WelfareAdapter(requireActivity(), 2, new WelfareChildClickListener(requireActivity()));

        mWelfareAdapter.setTabPos(position);


        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRvWelfare.setAdapter(mWelfareAdapter);

        mWelfareAdapter.setOnItemClickListener(new WelfareListener(getActivity()));

        mRvWelfare.addItemDecoration(new WelfareDecoration());


        boolean OPEN_AD = AdConfig.OPEN_AD;
        // Pull-to-refresh restarts paging at page 1 and clears the HTTP cache before querying, so
        // the response replaces the list instead of being appended.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            //删除缓存
            HttpConfig.deleteCache();
            queryWelfareList();
        });

        // Load-more advances the page before querying and sets isLoadMore so the observer appends;
        // for example, after the first page has loaded, this requests page 2.
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryWelfareList();
        });

    }

    /**
     * The null check covers the call made from showSkeletonScreen before any skeleton has been
     * bound.
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void showSkeletonScreen() {
        //先隐藏
        hideSkeletonScreen();
        // Binds a static, non-shimmering placeholder layout over mViewSkeleton; it stays until the
        // first response reaches the observer.
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Queries only when the adapter is empty, so coming back to a tab that already has data
        // does not reload it; the first resume fetches page 1.
        if (mWelfareAdapter != null) {
            if (mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0) {
                queryWelfareList();
            }
        }

        if (mTvMarquee != null) {
            mTvMarquee.requestFocus();
        }

    }

    @OnClick({R.id.tv_reload})
    public void onclick(View view) {
        // FastClickUtil filters rapid repeat taps on the same view id before the reload runs.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_reload:
                // The dialog blocks the screen until the observer cancels it on the next response,
                // whether or not that response carries data.
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                queryWelfareList();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    private void initResponseListener() {
        // Runs for every response, null or not, and clears the skeleton, the dialog and the
        // refresh spinner first, so none of them stays on screen after a failed request.
        mWelfareViewModel.getWelfareList().observe(this, welfareList -> {

            hideSkeletonScreen();
            // Only the first tab posts HideFirstWelfareSkeletonEvent, and only on its first
            // response.
            if (!isPostHideFirstWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                isPostHideFirstWelfareSkeletonEvent = true;
            }

            if (mLoadingDialog != null)
                mLoadingDialog.cancel();
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }

            if (welfareList != null) {

                try {
                    // The activity check and the try block guard the view change against responses
                    // that arrive while the host activity is finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An initial load, refresh or reload replaces the list; load-more appends to it.
                if (!isLoadMore) {
                    mWelfareAdapter.setList(welfareList);
                } else {
                    mWelfareAdapter.addData(welfareList);
                }
                // A page shorter than the 20 requested counts as the last one: 13 items ends
                // load-more, while exactly 20 lets it ask for the next page.
                if (welfareList.size() < 20) {
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                }

            } else {

                // A null list stops load-more, and the 404 view appears only when nothing is shown
                // yet, so a failed load-more keeps the existing items visible.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();

                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            if (mWelfareAdapter == null || mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0) {
                                mLl404.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds the request from the current fields; callers set page and isLoadMore before calling,
     * because the observer reads isLoadMore when the answer arrives.
     */
    private void queryWelfareList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        map.put("pageSize", "20");
        mWelfareViewModel.queryWelfareList(map);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBallStatusEvent(WelfareStatusEvent event) {
        // Redraws every row when a welfare status event arrives.
        mWelfareAdapter.notifyDataSetChanged();
    }

    //金币或元宝变化通知界面刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinChangeEvent(CoinChangeEvent event) {
        if (mWelfareAdapter != null && mWelfareAdapter.getData() != null && mWelfareAdapter.getData().size() > 0) {
            // Rebinds every row with R.id.iw_btn as the payload, which lets the adapter update
            // only that part of each row.
            mWelfareAdapter.notifyItemRangeChanged(0, mWelfareAdapter.getData().size(), R.id.iw_btn);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before super so that no subscriber method runs on a destroyed fragment.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on results that carry the product detail screen's own request and result
        // codes.
        if (resultCode == ProductDetailActivity.RESULT_CODE & requestCode == ProductDetailActivity.REQUEST_CODE) {
            if (data != null) {
                if (mWelfareAdapter.getData() != null && mWelfareAdapter.getData().size() > 0) {
                    //收藏/取消收藏状态是否改变
                    collectStateChange = data.getBooleanExtra(ProductDetailActivity.COLLECT_STATE_CHANGE, false);
                    final int productPosition = data.getIntExtra(ProductDetailActivity.PRODUCT_POSITION, -1);
                    final int productPid = data.getIntExtra(ProductDetailActivity.PRODUCT_PID, -1);
                    // The bounds check and the pid match guard against a list that changed while
                    // the detail screen was open; after a refresh, that position may hold a
                    // different product.
                    boolean inRange = productPosition >= 0 && productPosition < mWelfareAdapter.getData().size();
                    if (collectStateChange && inRange && productPid == mWelfareAdapter.getData().get(productPosition).getPid()) {
                        // Inverts the item's collect flag in place and clears collectStateChange
                        // so the change is applied once.
                        mWelfareAdapter.getData().get(productPosition).setCollect(!mWelfareAdapter.getData().get(productPosition).isCollect());
                        collectStateChange = false;
                    }
                }
            }
        }
    }
}
