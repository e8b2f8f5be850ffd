/*
 * Shows a retention dialog when the user tries to leave the ranking screen, with an HTML title, an
 * info-flow ad and, when showAd is set, an ad image and a leave link. The two constructor values
 * travel in the arguments and are read back in onCreate, while the listener is held only in a
 * field set by setListener. initView wires the confirm, close and leave actions, logs a statistics
 * event and starts a countdown on the leave text; onDestroyView disposes that countdown.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.util.Util;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

/**
 * 排行榜挽留弹窗
 */
public class RankRetainDialog extends DialogFragment {
    private String content;
    private FrameLayout mFlAd;
    private Listener listener;
    /**
     * Switches the layout between two modes: with it, the ad image and leave link are visible and
     * the confirm button gets one label; without it, both are gone and the button gets the other.
     */
    private boolean showAd;
    private Disposable countdownDisposable;

    public RankRetainDialog() {
    }

    public RankRetainDialog(String content, boolean showAd) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putBoolean("showAd", showAd);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = requireArguments().getString("content");
        showAd = requireArguments().getBoolean("showAd");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_rank_retain, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mFlAd = view.findViewById(R.id.drr_ad);
        TextView leave = view.findViewById(R.id.drr_leave);
        ImageView iv_ad = view.findViewById(R.id.iv_ad);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        if (showAd) {
            iv_ad.setVisibility(View.VISIBLE);
            leave.setVisibility(View.VISIBLE);
            tv_confirm.setText("继续垒楼");
        } else {
            iv_ad.setVisibility(View.GONE);
            leave.setVisibility(View.GONE);
            tv_confirm.setText("知道了");
        }
        // Confirm dismisses first and then calls onConfirm; close dismisses without calling the
        // listener.
        view.findViewById(R.id.drr_sure_btn).setOnClickListener(view1 -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.drr_close_btn).setOnClickListener(view1 -> {
            dismissAllowingStateLoss();
        });
        leave.setOnClickListener(view1 -> {
            // The check looks for a substring of the label given to the countdown, so the click
            // acts only while that label is shown.
            if (leave.getText().toString().contains("离开")) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        InfoFlowAdHelper.initAd(requireActivity(), mFlAd);
        TextView textView = view.findViewById(R.id.drr_title);
        textView.setText(Html.fromHtml(content));
        // Logged each time the view is built, so a recreated view is counted again.
        StatisticsHelper.onEvent(getActivity(), "ranking_exit_dialog");
        // The countdown starts even when showAd has hidden the leave link; its Disposable is kept
        // for onDestroyView.
        countdownDisposable = Util.setTextViewCountDown(leave, "残忍离开");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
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
        // Multiplying by 1 keeps the full display width in pixels.
        layoutParams.width = dm.widthPixels * 1;
        window.setAttributes(layoutParams);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two outcomes: onConfirm comes from the confirm button and onCancel from
     * the leave link.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
