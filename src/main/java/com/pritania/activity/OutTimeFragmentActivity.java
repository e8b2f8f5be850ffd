/*
 * Shows a fixed list of expired entries that the caller hands over, and opens the compose screen
 * for a tapped entry. launch checks the payload and packs it under the "data" extra. initLayout
 * reads it back, turns off both refresh gestures, binds the adapter to the payload's list, and on
 * tap forwards the entry's pid, batch id and type, with mode 2, to PuzzleComposeActivity.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.OutTimeFragmentAdapter;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.util.Util;

/**
 * 已过期
 */
public class OutTimeFragmentActivity extends BaseActivity {

    @BindView(R.id.aotf_smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.aotf_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    /**
     * A null payload gets a toast and no screen at all, so initLayout sees null only when the
     * activity is started some other way.
     */
    public static void launch(Context context, OutTimeFragmentListData data) {
        if (data == null) {
            ToastUtil.show("没有数据");
            return;
        }

        Intent intent = new Intent(context, OutTimeFragmentActivity.class);
        intent.putExtra("data", data);
        // Needed because callers may pass a non-Activity context, and Android refuses
        // startActivity from outside an Activity without FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_out_time_fragment;
    }

    @Override
    protected void initLayout() {
        // The list comes entirely from the intent and nothing reloads it, so pull-to-refresh and
        // load-more would have nothing to do.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        mToolbar.setNavigationOnClickListener(view -> finish());

        mTvTitleName.setText("已过期");

        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the "data" extra written in launch; a missing extra gives null,
            // which shows a toast and closes the screen.
            OutTimeFragmentListData data = (OutTimeFragmentListData) intent.getSerializableExtra("data");
            if (data == null) {
                ToastUtil.show("没有数据");
                finish();
                return;
            }
            OutTimeFragmentAdapter adapter = new OutTimeFragmentAdapter(data.getList());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The adapter was built from this same list, so the tapped position indexes it
                    // directly; empty lists and null entries are ignored rather than opening the
                    // compose screen.
                    if (Util.isEmpty(data.getList())) return;
                    OutTimeFragmentListData.Info info = data.getList().get(position);
                    if (info == null) return;
                    PuzzleComposeActivity.launch(mActivity, info.getPid(), info.getBatchId(), info.getType(), 2);
                }
            });
        }
    }
}
