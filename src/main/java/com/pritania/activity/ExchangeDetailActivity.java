/*
 * Loads paged share posts into a list. initLayout shows a loading dialog and requests page 1, and
 * the adapter's load-more hook requests each following page. page holds the next page to fetch and
 * advances after every successful response; a response shorter than PAGE_SIZE ends paging, and the
 * empty label reflects the adapter data after each response. A small banner ad is added below when
 * this is not an app-store build.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ExchangeDetailAdapter;
import com.pritania.advertisement.AdManage;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Praises;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 晒单：用户兑换后的分享，分页加载
 */
public class ExchangeDetailActivity extends BaseActivity {

    /**
     * Sent as pageSize and compared with the size of each result.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Response body shape: the rows of one page.
     */
    public static class PraisesPage {
        private List<Praises> list;

        public List<Praises> getList() {
            return list;
        }
    }

    private ExchangeDetailAdapter mAdapter;
    private TextView mTvEmpty;
    /**
     * Next page to request; it starts at 1 and is reset to 1 by a refresh.
     */
    private int page = 1;
    private LoadingDialog mLoadingDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_exchange_detail;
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
        ((TextView) findViewById(R.id.tv_title_name)).setText("晒单");
        mTvEmpty = findViewById(R.id.tv_exchange_detail_empty);

        RecyclerView recyclerView = findViewById(R.id.rv_exchange_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExchangeDetailAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> getPraises(false));

        // Shown only for the first load; every response, success or error, cancels it.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        getPraises(true);

        FrameLayout flAd = findViewById(R.id.fl_ad);
        if (!AppStoreHelper.isAppStore(this)) {
            AdManage.getInstance().showBannerAd(this, flAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    private void getPraises(boolean refresh) {
        if (refresh) {
            // A refresh restarts from page 1, which onResponse then treats as replacing the list
            // instead of appending to it.
            page = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        MyHttpUtil.postWithToken("app/getPraisies", params).execute(new ClassCallBack<Result<PraisesPage>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure marks load-more as failed and leaves page unchanged, so the next
                // attempt asks for the same page.
                mLoadingDialog.cancel();
                ToastUtil.show("阿哦，网络丢失了~");
                if (mAdapter != null) mAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(Result<PraisesPage> response, int id) {
                mLoadingDialog.cancel();
                if (mAdapter == null) return;
                // Exceptions from the adapter or views while applying a response are logged rather
                // than propagated.
                try {
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                            && response.getResultBody().getList() != null) {
                        List<Praises> list = response.getResultBody().getList();
                        // Page 1 replaces the list and later pages append; for example, the first
                        // call on page 1 sets 10 rows and page becomes 2, then the next call on
                        // page 2 appends.
                        if (page == 1) {
                            mAdapter.setList(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        // Advances only on success, so a failed page is retried with the same
                        // number.
                        page++;
                        // A short page is the last one.
                        if (list.size() < PAGE_SIZE) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        ToastUtil.show(response != null && response.getResultMsg() != null ? response.getResultMsg() : "获取失败，请稍后再试哦~");
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    // Runs on success and failure alike, so the empty label shows whenever no rows
                    // have loaded.
                    mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
