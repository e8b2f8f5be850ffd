/*
 * Shows a centered, full-width dialog with HTML-formatted content, a tip line chosen by
 * Constant.IS_SKIN, confirm and close controls, and an info-flow ad. The content string is passed
 * through fragment arguments, so it survives recreation, while the listener does not. Confirm
 * calls onConfirm and then dismisses; close dismisses and then calls onCancel.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.config.Constant;
import com.pritania.listener.OnFastClickListener;

public class RankingUnder20Dialog extends DialogFragment {

    private String content;

    private Listener listener;
    private FrameLayout adView;

    public RankingUnder20Dialog() {
    }

    /**
     * Stores content under the key "content", which onCreate reads back through requireArguments.
     */
    public RankingUnder20Dialog(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = requireArguments().getString("content");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    /**
     * Kept as a field, but used only to attach the close handler in onCreateView.
     */
    private ImageView ivClose;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(com.pritania.R.layout.dialog_ranking_under_20, container, false);
        RelativeLayout rlConfirm = view.findViewById(R.id.rl_confirm);
        // This local shadows the content field, which is why the text below is read through
        // this.content.
        TextView content = view.findViewById(R.id.tv_content);
        TextView tipsView = view.findViewById(R.id.tv_tip);

        ivClose = view.findViewById(R.id.iv_close);

        //信息流
        adView = view.findViewById(R.id.view_ad);

        // Html.fromHtml renders any tags in content as styled spans instead of showing them as
        // text.
        content.setText(Html.fromHtml(this.content));

        // The tip text is picked once when the view is built; changing the flag later does not
        // update an open dialog.
        if (Constant.IS_SKIN) {
            tipsView.setText("同游戏高阶皮肤");
        } else {
            tipsView.setText("同类型热门商品");
        }

        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A dialog recreated by the framework has no listener; confirming then only
                // dismisses.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });

        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dismiss is wrapped so that a failure there is only printed and onCancel is
                // still called.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Sets the dim level behind the dialog to 0.8 on a scale from 0 (no dimming) to 1 (opaque
        // black).
        params.dimAmount = 0.8f;
        // Multiplier 1 keeps the full display width, for example 720 pixels on a 720-pixel screen.
        params.width = 1 * dm.widthPixels;
        win.setAttributes(params);
    }

    private void initAction() {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
