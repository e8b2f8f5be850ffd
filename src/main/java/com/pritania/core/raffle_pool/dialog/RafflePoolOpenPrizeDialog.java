/*
 * Shows the previous raffle draw's prizes in a grid inside a centred dialog and reports which
 * button closed it. The prize list travels in the fragment arguments, so onCreate reads it back
 * both on first show and when the system recreates the fragment through the no-argument
 * constructor. The listener is a plain field, so it is null after recreation. onCreateView builds
 * the grid from the list, onClick dismisses first and then calls the listener, and onStart sizes
 * the window.
 */
package com.pritania.core.raffle_pool.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.raffle_pool.adapter.RafflePoolOpenPrizeAdapter;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开奖结果弹窗：展示上一场的中奖奖品
 */
public class RafflePoolOpenPrizeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Starts empty, so a null list in the constructor, or no arguments at all, still gives a
     * zero-item grid rather than a null list.
     */
    private List<RafflePoolLastDrawRecordBean.Item> list = new ArrayList<>();
    private RafflePoolOpenPrizeAdapter adapter;
    private Listener listener;

    public RafflePoolOpenPrizeDialog() {
    }

    public RafflePoolOpenPrizeDialog(List<RafflePoolLastDrawRecordBean.Item> list) {
        if (list != null) {
            Bundle args = new Bundle();
            // Copied into an ArrayList, so later changes to the caller's list do not reach the
            // stored arguments.
            args.putSerializable("list", new ArrayList<>(list));
            setArguments(args);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            list = (List<RafflePoolLastDrawRecordBean.Item>) getArguments().getSerializable("list");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_raffle_pool_open_prize, container, false);
        RecyclerView rvPrize = view.findViewById(R.id.rv_open_prize);
        // Span count is the item count clamped to 1..3: 0 items gives 1 column, 2 items give 2,
        // and 5 items give 3 columns over two rows.
        rvPrize.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, Math.min(3, list.size()))));
        adapter = new RafflePoolOpenPrizeAdapter();
        rvPrize.setAdapter(adapter);
        adapter.setList(list);
        view.findViewById(R.id.tv_open_prize_record).setOnClickListener(this);
        view.findViewById(R.id.tv_open_prize_more).setOnClickListener(this);
        view.findViewById(R.id.iv_open_prize_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // FastClickUtil, keyed by the view id, decides whether this is a quick repeat; a repeat is
        // dropped before anything is dismissed.
        if (FastClickUtil.isFastClick(v.getId())) return;
        // Dismissing before the null check means every button still closes the dialog when no
        // listener was set.
        dismissAllowingStateLoss();
        if (listener == null) return;
        // The record button passes 1 and the continue button passes 0; any other id, here the
        // close icon, counts as cancel.
        if (v.getId() == R.id.tv_open_prize_record) {
            // 我的中奖记录
            listener.onConfirm(1);
        } else if (v.getId() == R.id.tv_open_prize_more) {
            // 继续参与奖池
            listener.onConfirm(0);
        } else {
            listener.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.noAnimation();
        }
        super.onDestroyView();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(int mType);

        void onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 85% of the screen width, e.g. 1080 px gives 918 px, while the height wraps the
        // content.
        lp.width = (int) (dm.widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
