/*
 * Shows a centred guide dialog about composing skins, with a go button and a close button. Either
 * button dismisses it, and only go also calls the Listener that the caller set. In onStart the
 * window gets a transparent background, a width of 80% of the screen and a height that fits the
 * content.
 */
package com.pritania.core.card_compose.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.FastClickUtil;

/**
 * 合成皮肤入口引导
 */
public class CardComposeEntranceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null means go only closes the dialog.
     */
    private Listener listener;

    public CardComposeEntranceDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_compose_entrance, container, false);
        view.findViewById(R.id.tv_card_compose_go).setOnClickListener(this);
        view.findViewById(R.id.iv_card_compose_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtil.isFastClick flags for this view id are ignored.
        if (FastClickUtil.isFastClick(v.getId())) return;
        // The dialog is dismissed before the listener runs, so it is gone whichever button was
        // hit.
        dismissAllowingStateLoss();
        if (v.getId() == R.id.tv_card_compose_go && listener != null) {
            listener.onGo();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onGo();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background means only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 80% of the screen width in pixels; a 1080 px screen gives 864 px.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
