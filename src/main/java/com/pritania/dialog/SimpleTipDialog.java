/*
 * Shows a tip dialog with up to two lines of HTML text, a quit icon, a confirm button that can
 * carry an ad icon, and an info-flow ad, then reports the chosen button to a Listener. The
 * constructor fields are read once in initView. The listener is read only when a button is tapped,
 * so it can be set after the dialog is shown. onStart stretches the window to screen width, and
 * onDestroy clears the ad container.
 */
package com.pritania.dialog;

import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.entity.InfoFlowAdBean;
import com.pritania.util.FastClickUtil;

import java.util.Objects;

/**
 * 简单提示弹窗，带放弃和确定按钮
 */
public class SimpleTipDialog extends DialogFragment {

    /**
     * Both content strings are parsed as HTML; an empty one hides its text view.
     */
    private String content0;
    private String content1;
    private String buttonText;
    /**
     * Consulted only when buttonText is non-empty and does not contain "广告".
     */
    private boolean isShowAdIcon;
    /**
     * Kept as a field so onDestroy can clear the ad views placed in it.
     */
    private FrameLayout adView;
    private InfoFlowAdBean bean;

    public SimpleTipDialog() {
    }

    public SimpleTipDialog(String content0, String content1, String buttonText, boolean isShowAdIcon) {
        this.content0 = content0;
        this.content1 = content1;
        this.buttonText = buttonText;
        this.isShowAdIcon = isShowAdIcon;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull fails at once with a NullPointerException if the fragment has no dialog.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView btn_quit = view.findViewById(R.id.btn_quit);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        TextView tv_content_0 = view.findViewById(R.id.tv_content_0);
        TextView tv_content_1 = view.findViewById(R.id.tv_content_1);
        View dst_ad_icon = view.findViewById(R.id.dst_ad_icon);
        adView = view.findViewById(R.id.view_ad);


        if (!TextUtils.isEmpty(content0)) {
            tv_content_0.setText(Html.fromHtml(content0));
        } else {
            tv_content_0.setVisibility(View.GONE);
        }

        // When the second line is empty, a first line longer than 25 characters (counted on the
        // raw string, markup included) removes the second line's space with GONE. Otherwise
        // INVISIBLE keeps the space. For example, a 30-character first line gives GONE, and a
        // 10-character or empty one gives INVISIBLE.
        if (!TextUtils.isEmpty(content1)) {
            tv_content_1.setText(Html.fromHtml(content1));
        } else {
            if (!TextUtils.isEmpty(content0) && content0.length() > 25) {
                tv_content_1.setVisibility(View.GONE);
            } else {
                tv_content_1.setVisibility(View.INVISIBLE);
            }

        }


        // An empty label leaves both the layout's button text and the icon as inflated.
        if (!TextUtils.isEmpty(buttonText)) {
            btn_confirm.setText(buttonText);

            // A label containing "继续看广告获取" shows the icon and is replaced by "继续获得". Any other
            // label containing "广告" hides the icon. Labels without "广告" follow isShowAdIcon.
            if (buttonText.contains("广告")) {
                if (buttonText.contains("继续看广告获取")) {
                    dst_ad_icon.setVisibility(View.VISIBLE);
                    btn_confirm.setText("继续获得");

                } else {
                    dst_ad_icon.setVisibility(View.GONE);
                }
            } else {
                dst_ad_icon.setVisibility(isShowAdIcon ? View.VISIBLE : View.GONE);
            }
        }


        //放弃
        btn_quit.setOnClickListener(v -> {
            // Any exception from dismissing is printed and swallowed, so onCancel still runs.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });

        //确定
        view.findViewById(R.id.btn_confirm_layout).setOnClickListener(v -> {
            // The confirm area is keyed by the button's id; when FastClickUtil reports a fast
            // click, the tap is dropped and the dialog stays. The quit icon has no such check.
            if (FastClickUtil.isFastClick(btn_confirm.getId())) {
                return;
            }
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onConfirm();
            }
        });

        //信息流广告
        InfoFlowAdHelper.initAd(getActivity(), adView);
    }


    /**
     * 控制宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs after the window exists: it clears the background, centers the window and sets its
        // width to the screen width.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        //设置dialog的宽度为当前手机屏幕的宽度
        params.width = dm.widthPixels;
        // Applies the centered gravity and full width to the dialog window.
        window.setAttributes(params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is assigned in initView, which runs from onCreateView.
        adView.removeAllViews();
        // Releases the ad held in bean when one is set.
        if (bean != null) {
            bean.getAd().destroy();
        }
    }

    /**
     * Optional; each click handler checks it for null.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm comes from the confirm area and onCancel from the quit icon, each after
     * dismissing.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
