/*
 * Two-button choice over a sign-in gap. The make-up path closes at once and hands control to the
 * host through onSupSign. The give-up path calls SignInModel.giveUpSupSign and waits for its
 * callback. The dialog stays open while that request runs and after any failure, so only a
 * "success" answer closes it and fires onGiveUp.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.SignInModel;
import com.pritania.plugs.NormalCallBack;

/**
 * Confirms giving up the make-up sign; giving up is sent to the server before the listener hears
 * of it.
 */
public class GiveUpSupSignInDialog extends DialogFragment {

    /**
     * Set by the host through setListener and may be null; the buttons then still close the dialog
     * but notify nobody.
     */
    private OnGiveUpListener listener;

    /**
     * Public no-argument constructor the fragment framework needs to recreate the dialog.
     */
    public GiveUpSupSignInDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout is drawn, without the theme's
        // background behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_give_up_sup_sign_in, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_sup).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Closing first means the dialog is already dismissed when the host reacts to
                // onSupSign.
                close();
                if (listener != null) {
                    listener.onSupSign();
                }
            }
        });
        view.findViewById(R.id.tv_give_up).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // This button does not close the dialog; it stays up until giveUp gets the
                // server's answer.
                giveUp();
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
        // Width is 85% of the screen, truncated to int: a 1080 px wide display gives (int) 918.0,
        // which is 918 px.
        params.width = (int) (dm.widthPixels * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * dismissAllowingStateLoss still closes the dialog after the host has saved its state, instead
     * of throwing; any other exception is printed and dropped, so a click never crashes.
     */
    private void close() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void giveUp() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity to pass to the model, so the tap does nothing.
        if (activity == null) {
            return;
        }
        SignInModel.getInstance().giveUpSupSign(activity, new NormalCallBack() {
            @Override
            public void onCallBack(String s) {
                // "success" is the model's word for resultCode 1; anything else is the server's message.
                if ("success".equals(s)) {
                    close();
                    if (listener != null) {
                        listener.onGiveUp();
                    }
                } else {
                    // A null or empty message falls back to a fixed failure text, and the dialog
                    // stays open for another try.
                    ToastUtil.show(TextUtils.isEmpty(s) ? "放弃补签失败，请稍后再试哦~" : s);
                }
            }

            @Override
            public void onError() {
                // A network failure only shows a toast; the dialog stays open and the listener is
                // not called.
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    public void setListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    public interface OnGiveUpListener {
        void onSupSign();

        void onGiveUp();
    }
}
