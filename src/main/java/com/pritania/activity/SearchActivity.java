/*
 * Search screen that shows hot-search tags and saved history before a search, then a two-column
 * grid of matching products after one. initLayout wires the adapter, the Enter key, the history
 * tags and a hot-tag request. Tag taps, the Enter key and the search button all lead into search,
 * which saves the word, rebuilds the history tags and posts the query. The hasSearchBefore flag is
 * recomputed from the two tag layouts' child counts and decides whether Back first returns from
 * results to the tag view or leaves the screen. A product detail result can toggle one item's
 * collected flag, and a SwitchMainTabbEvent closes the screen.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.search.SpSearch;
import com.pritania.config.ConfigManager;
import com.pritania.decoration.WelfareDecoration;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.SwitchMainTabbEvent;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.listener.WelfareChildClickListener;
import com.pritania.listener.WelfareListener;
import com.pritania.model.SearchModel;
import com.pritania.model.bean.SearchHotData;
import com.pritania.plugs.Callable;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SoftKeyboardUtil;
import com.pritania.util.Util;
import com.pritania.widget.MyFlowLayout;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result2;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.hot_flow_layout)
    MyFlowLayout hotFlowLayout; // 热门搜索
    @BindView(R.id.sv_search_before_layout)
    View searchBeforeLayout; // 搜索之前展示

    @BindView(R.id.cl_history_layout)
    View historyLayout; // 搜索历史
    @BindView(R.id.search_history_flow_layout)
    MyFlowLayout historyFlowLayout;

    /**
     * Holds the collect-changed extra from the last product detail result; it is reset to false
     * once the matching item's flag has been toggled.
     */
    private boolean collectStateChange = false;
    private WelfareAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * True when the hot or the history flow layout holds at least one tag. Only setShowBefore sets
     * it, and only onBackPressed reads it.
     */
    private boolean hasSearchBefore;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy so that a SwitchMainTabbEvent can finish
        // this screen.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WelfareAdapter(mActivity, 1, new WelfareChildClickListener(mActivity));
        // This grid manager is the one left in effect, so results are laid out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new WelfareDecoration());
        mAdapter.setOnItemClickListener(new WelfareListener(this));
        mAdapter.setOnItemChildClickListener(new WelfareChildClickListener(this));
        // A search starts only on an Enter key event with ACTION_DOWN. IME action callbacks that
        // arrive with a null event return false and fall through to the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        // History tags are built before the hot list arrives, so setShowBefore runs once with only
        // history counted and runs again when a non-empty hot list comes back.
        initHistoryUI();
        // The flow layout limits the hot tags to two rows.
        hotFlowLayout.setMaxLine(2);
        getSearchHotData();

        // The info-flow ad is loaded only when AppStoreHelper.isAppStore returns false.
        if (!AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, mFlAd);
        }
    }

    /**
     * 初始化搜索历史
     */
    private void initHistoryUI() {
        List<String> searchHistoryList = SpSearch.getUserSearchHistoryList(mActivity);
        // Old tags are removed first, so repeated calls after each search or clear rebuild the
        // list instead of duplicating it. An empty or missing list hides the whole history
        // section.
        historyFlowLayout.removeAllViews();
        if (Util.isEmpty(searchHistoryList)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            for (String data : searchHistoryList) {
                historyFlowLayout.addView(getHistoryFlowItem(data));
            }
        }
        // Recomputed here because clearing history can leave both layouts empty, which changes
        // what Back does.
        setShowBefore();
    }

    /**
     * 获取热门搜索列表
     */
    private void getSearchHotData() {
        SearchModel.getInstance().getSearchHotList(this, new Callable<SearchHotData>() {
            @Override
            public void call(SearchHotData data) {
                if (data == null) {
                    return;
                }

                // A null response or an empty list returns early, leaving visibility and
                // hasSearchBefore as they were.
                if (data.getList() == null || data.getList().size() == 0) {
                    return;
                }


                for (String value : data.getList()) {
                    // Blank entries are skipped, so a list of only empty strings adds no tags.
                    if (!TextUtils.isEmpty(value)) {
                        hotFlowLayout.addView(getHotFlowItem(value));
                    }
                }
                // If no tag was added, the result list is shown instead of an empty tag view.
                // Otherwise the tag view is shown. Example: the list ["", "a"] adds one tag, so
                // the tag view is shown.
                if (hotFlowLayout.getChildCount() == 0) {
                    setListVisible(true);
                } else {
                    setListVisible(false);
                }

                setShowBefore();
            }
        });
    }

    private void setShowBefore() {
        if (hotFlowLayout.getChildCount() == 0 && historyFlowLayout.getChildCount() == 0) {
            hasSearchBefore = false;
        } else {
            hasSearchBefore = true;
        }
    }

    /**
     * 显示搜索之前/之后状态
     *
     * @param isVisibleList : 展示搜索结果
     */
    private void setListVisible(boolean isVisibleList) {
        if (isVisibleList) {
            searchBeforeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            searchBeforeLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热门标签
     */
    private View getHotFlowItem(String hotText) {
        View inflate = getLayoutInflater().inflate(R.layout.item_search_flow, null, false);
        TextView tvTagText = inflate.findViewById(R.id.tv_tag_text);
        tvTagText.setText(hotText);
        // A tap copies the tag text into the box, moves the cursor to its end and searches it,
        // just like typing it and pressing search.
        tvTagText.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                etSearch.setText(hotText);
                etSearch.setSelection(hotText.length());
                search(hotText);
            }
        });
        return inflate;
    }

    /**
     * 获取搜索历史标签
     */
    private View getHistoryFlowItem(String historyText) {
        View inflate = getLayoutInflater().inflate(R.layout.item_search_flow, null, false);
        TextView tvTagText = inflate.findViewById(R.id.tv_tag_text);
        tvTagText.setText(historyText);
        // Same tap handling as the hot tags. The word is saved again through search, and
        // initHistoryUI then rebuilds the tags from the stored list.
        tvTagText.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                etSearch.setText(historyText);
                etSearch.setSelection(historyText.length());
                search(historyText);
            }
        });
        return inflate;
    }

    private void search(String word) {
        // Blank input shows a hint toast and sends no request, so nothing is saved to history.
        // Callers that read the box trim it first, so spaces alone count as blank.
        if (TextUtils.isEmpty(word)) {
            ToastUtil.show("请输入想要搜索的福利");
            return;
        }
        // The word is saved and the history tags are rebuilt before the request, so the word
        // appears in history even when the search fails or finds nothing.
        SpSearch.saveSearchHistory(mActivity, word);
        initHistoryUI();
        StatisticsHelper.onEvent(this, "search", word);
        mLoadingDialog.show();
        // The word is appended directly after HttpAPI.URL_SEARCH, followed by the platform id as
        // appId. The posted form map is empty.
        MyHttpUtil.postPromisus(HttpAPI.URL_SEARCH + word + "&appId=" + ConfigManager.getInstance().getPLATFORM_ID(), new HashMap<String, String>()).execute(new ClassCallBack<Result2<List<Product>>>() {
            @Override
            public void onError(final Call call, final Exception e, final int id) {
                // Both callbacks cancel the loading dialog first, so it is not left on screen once
                // the request ends.
                mLoadingDialog.cancel();
                ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");

            }

            @Override
            public void onResponse(Result2<List<Product>> response, int id) {
                mLoadingDialog.cancel();
                try {
                    // A result counts only when the code is 1 and the product list is non-empty.
                    // Example: code 1 with three products puts those three into the adapter, hides
                    // the keyboard and switches to the grid. Code 0 or an empty list only shows
                    // the no-results toast and leaves the current view.
                    if (response == null || response.getCode() != 1 || response.getData() == null
                            || response.getData().size() == 0) {
                        ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");
                        return;
                    }
                    if (response.getData().size() != 0) {
                        mAdapter.setNewInstance(response.getData());
                        SoftKeyboardUtil.hideSoftKeyboard(SearchActivity.this);
                        setListVisible(true);
                    } else {
                        ToastUtil.show("没搜到相关福利，要不换个姿势再试试看~");
                    }
                } catch (Exception e) {
                    // Any exception while applying the result is only logged.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 返回/删除/搜索
     */
    @OnClick({R.id.iv_back, R.id.iv_search_history_delete, R.id.tv_search})
    public void onclick(View view) {
        // Back is not throttled. Delete and search ignore taps that FastClickUtil reports as too
        // quick for that view id.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search_history_delete:
                if (FastClickUtil.isFastClick(view.getId())) return;
                // initHistoryUI then hides the emptied history section and recomputes
                // hasSearchBefore.
                SpSearch.clearSearchHistory(mActivity);
                initHistoryUI();
                break;
            case R.id.tv_search:
                if (FastClickUtil.isFastClick(view.getId())) return;
                search(etSearch.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no tags at all there is no tag view to return to, so Back leaves at once. When tags
        // exist and results are showing, Back clears the box and returns to the tag view, and a
        // second Back then leaves.
        if (!hasSearchBefore) {
            super.onBackPressed();
            return;
        }
        if (recyclerView.getVisibility() == View.VISIBLE) {
            etSearch.setText("");
            setListVisible(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, for example when a product detail
        // opens on top.
        SoftKeyboardUtil.hideSoftKeyboard(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        try {
            // Acts only on a product detail result that carries data, and only while results are
            // loaded. If the position extra is missing, get(-1) throws, the catch below logs it,
            // and nothing changes.
            if (resultCode == ProductDetailActivity.RESULT_CODE && requestCode == ProductDetailActivity.REQUEST_CODE && result != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                collectStateChange = result.getBooleanExtra(ProductDetailActivity.COLLECT_STATE_CHANGE, false);
                int itemPosition = result.getIntExtra(ProductDetailActivity.PRODUCT_POSITION, -1);
                int pid = result.getIntExtra(ProductDetailActivity.PRODUCT_PID, -1);
                Product product = mAdapter.getData().get(itemPosition);
                int itemPid = product.getPid();
                // The pid check ties the toggle to the same product. Example: the item at position
                // 2 with pid 15 is toggled only if the returned pid is also 15.
                if (collectStateChange && pid == itemPid) {
                    // 收藏状态改变
                    mAdapter.getData().get(itemPosition).setCollect(!mAdapter.getData().get(itemPosition).isCollect());
                    collectStateChange = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when the handling above threw, because the catch only logs.
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusEvent(SwitchMainTabbEvent event) {
        // Any SwitchMainTabbEvent, delivered on the main thread, closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout.
        EventBusHelper.unregister(this);
    }
}
