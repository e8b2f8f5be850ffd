/*
 * A titled notice whose body is parsed as HTML and whose button only closes it. The texts come
 * through the four-argument constructor and are read once in initView. With the no-argument
 * constructor they stay null, so the body shows empty and the button keeps its layout text.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Notice of a session's last 24 hours. The caller hands the session number as the fourth text;
 * SpNotice.isRanking24HourNoticed has already recorded the notice for it.
 */
public class RankingRushDialog extends DialogFragment {

    /**
     * Shown as plain text.
     */
    private String title;
    /**
     * HTML markup rendered by Html.fromHtml, so "<b>24</b>" shows 24 in bold.
     */
    private String describe;
    /**
     * Replaces the layout's button text only when non-empty.
     */
    private String confirmText;
    private String sessionNum;

    /**
     * Used when the framework recreates the fragment; all texts stay null on that path.
     */
    public RankingRushDialog() {
    }

    public RankingRushDialog(String title, String describe, String confirmText, String sessionNum) {
        this.title = title;
        this.describe = describe;
        this.confirmText = confirmText;
        this.sessionNum = sessionNum;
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
        View view = inflater.inflate(R.layout.dialog_ranking_rush, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        // A null or empty body becomes an empty string instead of being parsed.
        tvContent.setText(TextUtils.isEmpty(describe) ? "" : Html.fromHtml(describe));
        // An empty confirmText leaves whatever label the layout defines.
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        // Confirm only dismisses the dialog; no result goes back to the caller.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The 85% width rule: a 1080 px display gives 918 px, centered, with the height wrapping
        // the content.
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * dismissAllowingStateLoss lets a late tap close the dialog after the host saved its state;
     * other exceptions are only printed.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
