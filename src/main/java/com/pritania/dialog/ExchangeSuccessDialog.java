/*
 * Shows a tip after an exchange: up to two HTML-formatted text lines, a confirm button with
 * optional custom text, a quit icon and an info-flow ad. The texts are set by the constructor and
 * kept in fields, not arguments, so they exist only on the instance the caller built. Both buttons
 * dismiss first and then notify the Listener given to setListener, quit through onCancel and
 * confirm through onConfirm. onDestroy empties the ad container.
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

public class ExchangeSuccessDialog extends DialogFragment{

    public interface Listener{
        void onCancel();
        void onConfirm();
    }

    /**
     * Any of these may be null or empty; empty button text keeps the layout's default label.
     */
    private String content0, content1, buttonText;
    private Listener listener;
    private FrameLayout adView;
    private InfoFlowAdBean bean;

    /**
     * The no-arg constructor leaves content0, content1 and buttonText null, so both text lines are
     * handled as empty.
     */
    public ExchangeSuccessDialog() {
    }

    public ExchangeSuccessDialog(String content0, String content1, String buttonText) {
        this.content0 = content0;
        this.content1 = content1;
        this.buttonText = buttonText;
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
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView quit = view.findViewById(R.id.btn_quit);
        TextView confirm = view.findViewById(R.id.btn_confirm);
        TextView tvContent = view.findViewById(R.id.tv_content_0);
        TextView tvContent1 = view.findViewById(R.id.tv_content_1);
        adView = view.findViewById(R.id.view_ad);

        // content0 and content1 are parsed as HTML, so tags in them render rather than show as text.
        if (!TextUtils.isEmpty(content0)) {
            tvContent.setText(Html.fromHtml(content0));
        } else {
            // GONE removes the first line's space entirely.
            tvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content1)) {
            tvContent1.setText(Html.fromHtml(content1));
        } else {
            //c1为空时，按c0的长度隐藏或留白
            if (!TextUtils.isEmpty(content0) && (content0.length() > 18)) {
                tvContent1.setVisibility(View.GONE);
            } else {
                tvContent1.setVisibility(View.INVISIBLE);
            }
        }
        if (!TextUtils.isEmpty(buttonText)) {
            confirm.setText(buttonText);
        }

        // A failed dismissal is only printed; the listener is still notified either way.
        quit.setOnClickListener(v -> {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });
        view.findViewById(R.id.btn_confirm_layout).setOnClickListener(v -> {
            // The guard is keyed on the confirm text's id, while the click listener sits on the
            // surrounding layout, so taps anywhere on that layout count.
            if (FastClickUtil.isFastClick(confirm.getId())) return;
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onConfirm();
            }
        });

        // The ad loads after the click handlers are in place, into the container found above.
        InfoFlowAdHelper.initAd(getActivity(),adView);
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //使得顶角起作用

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (dm.widthPixels * 1f);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is set in initView, which runs from onCreateView.
        adView.removeAllViews();
        if (bean != null) {
            bean.getAd().destroy();
        }
    }
}
