/*
 * Shows a text, copies it to the clipboard shortly after the view is built, and offers buttons
 * that open two messaging apps so the user can paste it there. initView hides the text view and
 * skips the copy when content is null or empty; otherwise it shows the text and posts the copy. An
 * info-flow ad fills fl_ad, and onDestroyView clears it. The window is centered at full display
 * width.
 */
package com.pritania.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;

import java.util.Objects;

public class RankingCopyDialog extends DialogFragment {
    /**
     * Set only by the one-argument constructor and not saved in arguments.
     */
    private String content;
    private FrameLayout fl_ad;

    /**
     * Used when the system recreates the fragment; content then stays null, so the dialog shows no
     * text and copies nothing.
     */
    public RankingCopyDialog() { }

    public RankingCopyDialog(String content) {
        this.content = content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_copy_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_ranking_copy_content = view.findViewById(R.id.tv_ranking_copy_content);
        TextView tv_ranking_copy_qq = view.findViewById(R.id.tv_ranking_copy_qq);
        TextView tv_ranking_copy_wx = view.findViewById(R.id.tv_ranking_copy_wx);
        // Kept as a field so onDestroyView can clear the ad views added by InfoFlowAdHelper.
        fl_ad = view.findViewById(R.id.fl_ad);
        if (TextUtils.isEmpty(content)) {
            tv_ranking_copy_content.setVisibility(View.GONE);
        } else {
            tv_ranking_copy_content.setText(content);
            tv_ranking_copy_content.setVisibility(View.VISIBLE);
            // The copy runs 500 ms later on this thread's Handler, and is skipped if the
            // fragment is detached by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", content));
                }
            }, 500);
        }
        // getLaunchIntentForPackage returns null when the app has no launch entry; the catch turns
        // any exception from the lookup or the launch into the not-installed toast.
        tv_ranking_copy_qq.setOnClickListener(v -> {
            try {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                getContext().startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("未安装QQ");
            }
        });
        // Same pattern for the second app, with its own package name and toast.
        tv_ranking_copy_wx.setOnClickListener(v -> {
            try {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                getContext().startActivity(intent);

            } catch (Exception e) {
                ToastUtil.show("未安装微信");
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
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
        // Multiplying by 1 keeps the full display width; the height is left as the window
        // attributes hold it.
        layoutParams.width = dm.widthPixels * 1;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the children detaches the ad views along with the layout; fl_ad is set in
        // initView, which onCreateView always runs.
        fl_ad.removeAllViews();
    }
}
