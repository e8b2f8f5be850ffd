/*
 * Shows a two-button question and reports the answer through OnGiveUpListener: tv_sup calls
 * onSupSign, tv_give_up calls onGiveUp. Each button dismisses the dialog first and then calls the
 * listener if one is set. onStart sizes the window to 85% of the display width, centred, with its
 * height following the content.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * Asked before quitting a one-line round: onSupSign plays on, onGiveUp quits.
 */
public class GiveUpSupOneLine extends DialogFragment {

    /**
     * May be null; then both buttons only close the dialog. It is a plain field, so it is lost if
     * the framework rebuilds the dialog.
     */
    private OnGiveUpListener listener;

    public GiveUpSupOneLine() {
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
        View view = inflater.inflate(R.layout.dialog_give_up_sup_one_line, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_sup).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing before the callback keeps the dialog from staying on screen while the
                // caller resumes or leaves the round.
                close();
                if (listener != null) {
                    listener.onSupSign();
                }
            }
        });
        view.findViewById(R.id.tv_give_up).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
                if (listener != null) {
                    listener.onGiveUp();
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
        // For example, a display 1080 px wide gives a 918 px wide dialog.
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Any dismissal error is printed and swallowed so a late tap cannot crash the screen.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before the user taps a button; a listener set later only affects later taps.
     */
    public void setListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onSupSign();

        void onGiveUp();
    }
}
