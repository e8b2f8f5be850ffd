/*
 * Displays the rank and layer count of a rush as a centered, full-width dialog with an info-flow
 * ad, and reports closing through Listener.onConfirm. Values travel through fragment arguments:
 * the two-int constructor writes them, onCreate reads them back into fields, and initView formats
 * them into labels.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

import java.util.Objects;

/**
 * Shows current rank and sprint layers after a rush; the values are kept in arguments, so the
 * framework can recreate it after process death.
 */
public class RankingRushResultDialog extends DialogFragment {

    private int layers;
    private int ranks;

    /**
     * Not kept in the arguments, so after recreation it is null and both buttons only dismiss.
     */
    private Listener listener;
    private FrameLayout fl_ad;

    /**
     * An instance made by this constructor directly and then shown makes onCreate throw, because
     * requireArguments finds no arguments.
     */
    public RankingRushResultDialog() {
    }

    public RankingRushResultDialog(int layers, int ranks) {
        Bundle args = new Bundle();
        // The keys "layers" and "ranks" must match the ones read in onCreate; a mismatched key
        // silently reads as 0.
        args.putInt("layers", layers);
        args.putInt("ranks", ranks);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are refilled from the arguments on every creation, including after the framework
        // recreates the dialog.
        layers = requireArguments().getInt("layers");
        ranks = requireArguments().getInt("ranks");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_rush_result_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView rankCount = view.findViewById(R.id.rrrd_rank_count);
        TextView layerCount = view.findViewById(R.id.rrrd_layer_count);
        fl_ad = view.findViewById(R.id.fl_ad);

        // The ints are appended to fixed labels, so for example ranks 12 gives the rank label
        // followed by 12.
        rankCount.setText("当前名次：" + ranks);
        layerCount.setText("冲刺层数：" + layers);

        // Both the confirm and close buttons dismiss and then tell the listener the dialog closed.
        view.findViewById(R.id.rrrd_sure_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onConfirm();
        });

        view.findViewById(R.id.rrrd_close_btn).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onConfirm();
        });

        //信息流广告
        InfoFlowAdHelper.initAd(requireActivity(), fl_ad);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = Objects.requireNonNull(getDialog()).getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (1 * dm.widthPixels);
        // Multiplier 1 keeps the full display width, for example 1080 pixels on a 1080-pixel
        // screen.
        win.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the ad container on teardown; fl_ad is never null here because onCreateView
        // always runs initView first.
        fl_ad.removeAllViews();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
