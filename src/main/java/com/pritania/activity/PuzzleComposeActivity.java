/*
 * Shows the fragments a user holds toward one prize (pid) as a three-column grid, with the
 * remaining time, whether a session is ongoing, and a bottom action. initLayout reads the extras
 * and, when from is 2, loads an expired fragment record by batchId; otherwise it loads the current
 * fragment count. Either result goes to getLastQueueInfo, and only when that returns, by success
 * or error, is setPuzzleUI called with a flag saying whether a session is in progress. setPuzzleUI
 * stores the bean, type and queue id that the click handler later relies on. The screen is
 * registered on the event bus while alive, and any ExchangeEvent closes it.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.PuzzleComposeAdapter;
import com.pritania.core.main.MainActivity;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.PuzzleComposeBean;
import com.pritania.event.EventBusHelper;
import com.pritania.event.ExchangeEvent;
import com.pritania.model.RankingModel;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DateUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼图合成界面
 */
public class PuzzleComposeActivity extends BaseActivity {
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.apc_good_image)
    ImageView goodsImage;
    @BindView(R.id.apc_queue_info_tv)
    TextView queueInfoTv;
    @BindView(R.id.apc_leave_time)
    TextView leaveTimeTv;
    @BindView(R.id.apc_puzzle_list)
    RecyclerView recyclerView;
    @BindView(R.id.apc_bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.apc_tips_tv)
    TextView tipsTv;

    private int id = -1;//当前场次Id
    /**
     * Fragment type from the last loaded bean, passed on to FragmentDrawActivity.
     */
    private int mType = 0;
    /**
     * Stays -1 when the extra is absent, which stops both network loads.
     */
    private int mPid = -1;
    private int batchId = -1;//记录id

    private int from;//页面来源
    /**
     * Last bean shown; null until setPuzzleUI first runs, and the queue-label click checks it.
     */
    private FragmentCountBean bean;

    private String cType;

    /**
     * Leaves batchId at -1, so if from is 2 here, the expired-record load returns at once and
     * nothing is shown.
     */
    public static void launch(Context context, int pid, String type, int from) {
        Intent intent = new Intent(context, PuzzleComposeActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("from", from);
        intent.putExtra("key_type", type);
        // Needed so the screen can be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Variant that carries the batchId used by the expired-record load when from is 2.
     */
    public static void launch(Context context, int pid, int batchId, String type, int from) {
        Intent intent = new Intent(context, PuzzleComposeActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("batchId", batchId);
        intent.putExtra("key_type", type);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_puzzle_compose;
    }

    @Override
    protected void initLayout() {
        // Registered before any load so an ExchangeEvent can close the screen at any time;
        // onDestroy unregisters it.
        EventBusHelper.register(this);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("拼图合成");
        Intent intent = getIntent();
        if (intent != null) {
            mPid = intent.getIntExtra("pid", -1);
            from = intent.getIntExtra("from", 0);
            cType = getIntent().getStringExtra("key_type");
            // from 2 selects the expired record by batch; every other value loads the live
            // fragment count.
            if (from == 2) {
                batchId = intent.getIntExtra("batchId", -1);
                getOutTimeFragmentRecordByBatchId();
            } else {
                getFragmentCount();
            }
            // Only the layout manager is set here; an adapter is attached once fragment data
            // arrives.
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        }
    }

    //获取碎片信息
    private void getFragmentCount() {
        // With no valid pid nothing loads and the screen keeps its layout defaults.
        if (mPid < 0) return;
        RankingModel.getInstance().getFragmentCount(mActivity, mPid, cType, new CommonCallBack<FragmentCountBean>() {
            @Override
            public void onCallBack(FragmentCountBean bean) {
                // The fragment data is not shown yet; it waits for the session lookup so the right
                // labels can be chosen.
                getLastQueueInfo(bean);
            }

            // On failure the screen is left as laid out.
            @Override
            public void onError() {
            }
        });
    }

    //按批次id获取过期碎片信息
    private void getOutTimeFragmentRecordByBatchId() {
        if (batchId < 0) return;
        RankingModel.getInstance().getOutTimeFragmentRecordByBatchId(mActivity, batchId, new Callable<FragmentCountBean>() {
            @Override
            public void call(FragmentCountBean object) {
                // Feeds the same session lookup as the live path, so both paths end in
                // setPuzzleUI.
                getLastQueueInfo(object);
            }
        });
    }

    //根据碎片信息刷新拼图界面
    private void setPuzzleUI(FragmentCountBean bean, boolean showInfo) {
        // A null result keeps whatever was shown before.
        if (bean == null) return;
        this.bean = bean;
        mType = bean.getType();
        id = bean.getQueueId();
        // pid 1 shows a bundled ticket image instead of loading the bean's image URL.
        if (mPid == 1) {
            goodsImage.setImageResource(R.mipmap.ticket);
        } else {
            if (!TextUtils.isEmpty(bean.getImg())) {
                ImageUtils.loadImg(goodsImage, bean.getImg().trim());
            }
        }
        // A positive countdown means the fragments are still valid, so remaining days are shown
        // whatever the source.
        if (bean.getCountDown() > 0) {
            String day = DateUtil.longTimeToDay(bean.getCountDown());
            // Keeps only the text before the first space; for example "3天 05:20" becomes "3天".
            if (!TextUtils.isEmpty(day) && day.contains("天")) {
                day = day.substring(0, day.indexOf(" "));
            }
            leaveTimeTv.setText("剩余天数：" + day);
            bottomBtn.setText("获取其他碎片");
            tipsTv.setVisibility(View.VISIBLE);
        } else {
            // Without a countdown, from 0 is limited to this session, from 2 is expired, and every
            // other source depends on whether a session is ongoing.
            if (from == 0) {
                leaveTimeTv.setText("仅限本场次");
                bottomBtn.setText("获取其他碎片");
                tipsTv.setVisibility(View.VISIBLE);
            } else if (from == 2) {
                leaveTimeTv.setText("已过期");
                bottomBtn.setText("再兑换一次");
                tipsTv.setVisibility(View.GONE);
            } else {
                //查看正在进行的拼图页面
                if (showInfo) {
                    leaveTimeTv.setText("仅限本场次");
                    bottomBtn.setText("获取其他碎片");
                    tipsTv.setVisibility(View.VISIBLE);
                } else {
                    leaveTimeTv.setText("已过期");
                    bottomBtn.setText("再兑换一次");
                    tipsTv.setVisibility(View.GONE);
                }
            }
        }
        // Each map value becomes one cell, labelled "1", "2", … in the map's iteration order; for
        // values 2 and 0 the cells are ("1", 2) and ("2", 0).
        Map<String, Integer> fragments = bean.getFragments();
        List<PuzzleComposeBean> beans = new ArrayList<>();
        // An empty or null map leaves the previous adapter, if any, in place.
        if (fragments != null && fragments.size() > 0) {
            int index = 1;
            for (Integer value : bean.getFragments().values()) {
                beans.add(new PuzzleComposeBean(String.valueOf(index), value));
                index++;
            }
            PuzzleComposeAdapter adapter = new PuzzleComposeAdapter(beans);
            recyclerView.setAdapter(adapter);
        }
    }

    //获取进行中场次信息
    private void getLastQueueInfo(FragmentCountBean bean) {
        // Also guards the expired path, so a missing pid blocks display even when batchId is
        // valid.
        if (mPid < 0) {
            return;
        }
        RankingModel.getInstance().getLastQueueInfo(mPid, new CommonCallBack<LastQueueInfo>() {
            @Override
            public void onCallBack(LastQueueInfo info) {
                if (info == null) {
                    queueInfoTv.setVisibility(View.GONE);
                } else {
                    queueInfoTv.setVisibility(View.VISIBLE);
                    // Shows the session number, or only the ongoing label when the number is
                    // empty.
                    queueInfoTv.setText((TextUtils.isEmpty(info.getNum()) ? "" : info.getNum()) + "          进行中");
                }
                // showInfo is true only when a session was returned, which setPuzzleUI uses to
                // choose between this-session-only and expired.
                setPuzzleUI(bean, info != null);
            }

            @Override
            public void onError() {
                // A failed lookup is treated as no ongoing session.
                setPuzzleUI(bean, false);
            }
        });
    }

    @OnClick({R.id.apc_my_puzzle_entrance, R.id.apc_bottom_btn, R.id.apc_queue_info_tv})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within the fast-click window are ignored.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.apc_my_puzzle_entrance:
                // from 1 closes this screen instead of opening the backpack on top of it.
                if (from == 1) {
                    finish();
                } else {
                    MyBackpackActivity.launch(mActivity, 2);
                }
                break;
            case R.id.apc_bottom_btn:
                // The label decides the action: text containing "碎片" is the get-other-fragments
                // state set by setPuzzleUI, and anything else is the redeem-again state.
                if (bottomBtn.getText().toString().contains("碎片")) {
                    switch (from) {
                        case 0:
                            finish();
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // id is positive only after a bean with a valid queue id has been
                            // shown.
                            if (id > 0) {
                                FragmentDrawActivity.start(this, mPid, id, mType);
                            }
                            break;
                    }
                } else {
                    // For redeem again, from 4 just closes; other sources open MainActivity with
                    // argument 0.
                    if (from == 4) {
                        finish();
                    } else {
                        MainActivity.launch(mActivity, 0);
                    }
                }
                break;
            case R.id.apc_queue_info_tv:
                // The screen closes even when no bean is loaded; the ranking screen opens only
                // once data exists.
                finish();
                if (bean == null) {
                    return;
                }
                if (from == 3) {
                    RankingActivity.launch(mActivity, id, mPid);
                } else {
                    RankingActivity.launch(mActivity, id, mPid);
                }
                break;
        }
    }

    /**
     * Runs on the main thread and closes the screen on any exchange, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeEvent(ExchangeEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed screen.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
