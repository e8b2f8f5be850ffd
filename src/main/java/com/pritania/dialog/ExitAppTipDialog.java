/*
 * Offers two ways out after the disclaimer is refused. tv_agree saves the choice through
 * SpFirst.saveIKnow(true), closes and calls the listener's agree(); tv_exit closes and finishes
 * the hosting activity. The listener is the same type DisclaimerDialog uses, so agreeing here
 * leads to the same callback as agreeing in the disclaimer.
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
import androidx.fragment.app.FragmentActivity;

import com.pritania.R;
import com.pritania.cache.first.SpFirst;
import com.pritania.listener.OnFastClickListener;

/**
 * Shown after the disclaimer is refused: agreeing saves the agreement and reports it, leaving
 * closes the app screen.
 */
public class ExitAppTipDialog extends DialogFragment {

    /**
     * Null means agreeing still saves the choice and closes, with no callback.
     */
    private DisclaimerDialog.OnAgreeListener onAgreeListener;

    public ExitAppTipDialog() {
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
        View view = inflater.inflate(R.layout.dialog_exit_app_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_agree).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Saved first, so the agreement is stored even if no listener is set or the
                // callback fails.
                SpFirst.saveIKnow(true);
                close();
                if (onAgreeListener != null) {
                    onAgreeListener.agree();
                }
            }
        });
        view.findViewById(R.id.tv_exit).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Taken before close() so the activity is still in hand after the dialog is
                // removed.
                FragmentActivity activity = getActivity();
                close();
                if (activity != null) {
                    // Only the hosting activity is finished; other activities on the back stack
                    // are not touched here.
                    activity.finish();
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
     * Must be set before the user taps agree; DialogUtil receives the disclaimer's listener for
     * this.
     */
    public void setOnAgreeListener(DisclaimerDialog.OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }
}
