/*
 * Shows the end-of-round result, the rank and the number of draws earned, above an info-flow ad in
 * a full-width centered window. initView renders both numbers as HTML with only the number
 * colored. The confirm button dismisses and then calls the SimpleListener, while the close button
 * only dismisses. The ad container is cleared in onDestroyView.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.plugs.SimpleListener;

import java.util.Objects;

public class RankEndDrawDialog extends DialogFragment {
    /**
     * Both are filled in onCreate; requireArguments throws if no arguments were ever set on the
     * fragment.
     */
    private int drawCount;
    private int ranks;
    private SimpleListener simpleListener;
    private FrameLayout fl_ad;

    /**
     * Used when the system recreates the fragment; the arguments saved by the other constructor
     * must be present, since onCreate calls requireArguments.
     */
    public RankEndDrawDialog() {
    }

    /**
     * The counts are saved to arguments, so they come back if the system recreates the fragment;
     * the listener is not.
     */
    public RankEndDrawDialog(int drawCount, int ranks, SimpleListener simpleListener) {
        Bundle args = new Bundle();
        args.putInt("drawCount", drawCount);
        args.putInt("ranks", ranks);
        setArguments(args);
        this.simpleListener = simpleListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawCount = requireArguments().getInt("drawCount");
        ranks = requireArguments().getInt("ranks");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_rank_end_draw, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_rank_count = view.findViewById(R.id.dred_rank_count);
        TextView tv_draw_count = view.findViewById(R.id.dred_draw_count);
        fl_ad = view.findViewById(R.id.dred_ad);
        // Html.fromHtml turns the font tag into a colored span, so only the number takes the tint;
        // for example, ranks 3 yields the label followed by a colored 3.
        tv_rank_count.setText(Html.fromHtml("本场名次：" + "<font color=\"#ACA5FE\">" + ranks + "</font>"));
        tv_draw_count.setText(Html.fromHtml("获得抽奖次数：" + "<font color=\"#ACA5FE\">" + drawCount + "</font>"));
        view.findViewById(R.id.dred_sure_btn).setOnClickListener(view1 -> {
            dismissAllowingStateLoss();
            if (simpleListener != null) {
                simpleListener.onListen();
            }
        });
        // Closing skips the listener, so only the confirm button reports back.
        view.findViewById(R.id.dred_close_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        InfoFlowAdHelper.initAd(requireActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Full display width; no height is set here, so the window keeps whatever height its
        // attributes already hold.
        layoutParams.width = dm.widthPixels * 1;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fl_ad is assigned in initView, which onCreateView always runs, so it is set whenever a
        // view existed; clearing it drops the ad views together with the layout.
        fl_ad.removeAllViews();
    }
}
