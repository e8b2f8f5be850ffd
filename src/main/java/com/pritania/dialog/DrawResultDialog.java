/*
 * Shows the outcome of a draw as a grid of icons, one per puzzle fragment id plus one extra card
 * icon when the spring-card flag is set, with an info-flow ad below and two buttons that only
 * dismiss. The flag and ids travel through fragment arguments and are read back in onCreate.
 * initView then turns them into the list that DrawResultAdapter displays. onStart widens the
 * dialog window to the full screen width and centres it.
 */
package com.pritania.dialog;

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
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.DrawResultAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.DrawResultIconInfo;
import com.pritania.util.Util;
import com.sw.basiclib.utils.DpAndPx;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DrawResultDialog extends DialogFragment {

    /**
     * Ad container from the layout, filled by InfoFlowAdHelper in initView.
     */
    private FrameLayout mFlAd;
    private boolean hasSpringCard;
    /**
     * Puzzle fragment ids to show, in the order given; read from arguments in onCreate, so they
     * are set before onCreateView builds the list.
     */
    private int[] fragments;

    public DrawResultDialog() {
    }

    /**
     * The values are kept in arguments, so a fragment rebuilt by the framework through the no-arg
     * constructor shows the same result.
     */
    public DrawResultDialog(boolean hasSpringCard, int[] fragments) {
        Bundle args = new Bundle();
        args.putBoolean("hasSpringCard", hasSpringCard);
        args.putIntArray("fragments", fragments);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasSpringCard = requireArguments().getBoolean("hasSpringCard");
        fragments = requireArguments().getIntArray("fragments");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's default background so only the inflated layout's own drawable shows.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_draw_result, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.ddr_list);
        mFlAd = view.findViewById(R.id.ddr_ad);
        view.findViewById(R.id.ddr_sure_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.ddr_close_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);

        List<DrawResultIconInfo> list = new ArrayList<>();
        // Each id maps to an image through Util and to a label that ends with the id, e.g. id 4
        // gives a label ending in "4".
        for (int i = 0; i < fragments.length; ++i) {
            int fragId = fragments[i];
            DrawResultIconInfo info = new DrawResultIconInfo(Util.getDrawResultPuzzleImageId(fragId), "拼图碎片" + fragId);
            list.add(info);
        }
        // The card icon is added last, so it follows every fragment in the grid.
        if (hasSpringCard) {
            list.add(new DrawResultIconInfo(R.mipmap.ic_result_rush_card, "冲刺卡"));
        }
        // Columns follow the item count. 3 items give three columns with no side padding. 2 or 4
        // items give two columns with 10dp padding on each side, so 4 items form a 2x2 grid. Any
        // other count, including 0, 1 or 5 and more, falls back to one column and keeps the
        // layout's padding. Example: fragments {2, 5} with the card flag set make 3 items, so
        // three columns.
        int spanCount;
        if (list.size() == 3) {
            spanCount = 3;
            recyclerView.setPadding(0, 0, 0, 0);
        } else if (list.size() == 2 || list.size() == 4) {
            spanCount = 2;
            int padding = DpAndPx.dp2px(10);
            recyclerView.setPadding(padding, 0, padding, 0);
        } else {
            spanCount = 1;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
        recyclerView.setAdapter(new DrawResultAdapter(list));

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //使得顶角起作用

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Multiplying by 1f keeps the full width, so the window is as wide as the display.
        lp.width = (int) (dm.widthPixels * 1f);
        window.setAttributes(lp);
    }
}
