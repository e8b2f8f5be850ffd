/*
 * Shows a general tip in a popup with a title, HTML content, OK, close and cancel controls, and an
 * info-flow ad. The constructors set title, content and listener in different combinations.
 * onCreateView fills in the views and routes all three controls to onClick, which closes the
 * dialog and, for OK only, calls the listener. onStart sizes the window to 85% of the screen width
 * with wrapped height.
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
import com.pritania.util.FastClickUtil;

/**
 * 普通提示弹窗
 */
public class TipDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Parsed as HTML; when empty, the layout's own text stays.
     */
    private String content;
    /**
     * When empty, the title falls back to "水晶奖励".
     */
    private String title;
    /**
     * Optional; only the OK control calls it.
     */
    private Listener listener;

    public TipDialog() {
    }

    /**
     * Constructors that leave out title or listener keep them null, so the default title applies
     * and OK only closes the dialog.
     */
    public TipDialog(String content, Listener listener) {
        this.content = content;
        this.listener = listener;
    }

    public TipDialog(String title, String content, Listener listener) {
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public TipDialog(String content) {
        this.content = content;
    }

    public TipDialog(String title, String content) {
        this.title = title;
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
        // Reuses the dialog_gold layout: the video icon is hidden and the OK label is fixed to
        // "我知道了".
        View view = inflater.inflate(R.layout.dialog_gold, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivRight = view.findViewById(R.id.iv_video);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        // Assigned here although declared near the end of the class; it receives the ad.
        mFlAd = view.findViewById(R.id.express_container);
        // All three controls go through onClick, so they share the fast-click check.
        view.findViewById(R.id.ll_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        btn_ok.setText("我知道了");
        ivRight.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("水晶奖励");
        } else {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        }

        InfoFlowAdHelper.initAd(getActivity(), mFlAd);

        return view;
    }

    @Override
    public void onClick(View view) {
        // A tap that FastClickUtil reports as fast for the same view id is ignored, whichever
        // control it hits.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // Close and cancel both dismiss without calling the listener.
            case R.id.iv_close:
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            // OK dismisses first, then calls onConfirm if a listener was given.
            case R.id.ll_ok:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;

        }
    }


    /**
     * 控制宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        //设置dialog的宽度为屏幕宽度的85%，高度包裹内容
        params.width = (int) (dm.widthPixels * 0.85);
        // The width is cut to an int, so a 1080-pixel-wide screen gives 918. The height follows
        // the content, and the window is centered.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

    }

    /**
     * Set in onCreateView and used only as the ad container.
     */
    private FrameLayout mFlAd;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm is the only callback, fired from the OK control.
     */
    public interface Listener {
        void onConfirm();
    }
}
