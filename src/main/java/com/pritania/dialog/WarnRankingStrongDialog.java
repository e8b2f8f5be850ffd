/*
 * A confirm/cancel prompt whose body is built from the entity's ranking. Each button closes the
 * dialog first and then calls the matching Listener method; with no listener set, both only close.
 * The entity must be supplied before the view is inflated, because initView reads it once; the
 * listener is read at click time.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.entity.TowerPopEntity;
import com.pritania.listener.OnFastClickListener;

/**
 * Warns that an exchange queue's rank is in danger, naming the rank; confirm goes to defend it.
 */
public class WarnRankingStrongDialog extends DialogFragment {

    /**
     * Null-checked at each click, so it can be set any time before a tap.
     */
    private Listener listener;
    /**
     * May be null; the content text then keeps the layout's default.
     */
    private TowerPopEntity data;

    /**
     * Framework recreation path; data stays null here.
     */
    public WarnRankingStrongDialog() {
    }

    /**
     * The entity names the queue (id, pid) that the caller opens on confirm, and its current rank.
     */
    public WarnRankingStrongDialog(TowerPopEntity data) {
        this.data = data;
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
        View view = inflater.inflate(R.layout.dialog_warn_ranking_strong, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // A ranking of 3 gives "您兑换的商品当前排名第3名，快去垒楼保卫名次吧！", with the ranking concatenated in its
        // string form.
        if (data != null) {
            ((TextView) view.findViewById(R.id.tv_content)).setText("您兑换的商品当前排名第" + data.getRanking() + "名，快去垒楼保卫名次吧！");
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // On both buttons, dismissal comes before the callback.
                close();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
                if (listener != null) {
                    listener.onCancel();
                }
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
        // Width is 85% of the display, so 1080 px gives 918 px; the height wraps the content.
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Swallows the state-loss case and any other exception, printing it, so a click never throws.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm follows the confirm tap and onCancel the cancel tap, each after the dialog is
     * closed.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
