/*
 * Shows a leave-confirmation dialog that offers a reward, centered at 80 percent of the display
 * width and 60 percent of its height. onCreateView picks the reward amount and unit from the
 * current score, starts a countdown on the exit text and wires two buttons: the reward frame calls
 * Listener.onConfirm and the exit text calls Listener.onCancel, each after dismissing. The
 * countdown Disposable is kept so onDestroyView can stop it along with the view, and onResume
 * plays a coin sound once per instance.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.util.Util;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

public class QuitDialog extends DialogFragment {

    /**
     * Handle returned by Util.setTextViewCountDown; it stays null until onCreateView runs, which
     * is why onDestroyView checks it before disposing.
     */
    private Disposable disposable;

    /**
     * Set after the first onResume so the sound is not replayed when the dialog resumes again; it
     * lives only in the instance, so a recreated fragment plays the sound once more.
     */
    private boolean isResume;

    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_quit, container, false);
        TextView tv_leave_text = view.findViewById(R.id.dq_leave_text);
        FrameLayout fl_get_score = view.findViewById(R.id.fl_get_score);
        TextView score = view.findViewById(R.id.dq_score_num);
        TextView tv_content_unit = view.findViewById(R.id.dq_content_unit);
        // The threshold is strict: a score of 8500 takes the else branch and shows 1000, while
        // 8501 shows 50.
        if (ScoreManager.getInstance().getScore() > 8500) {
            score.setText(String.valueOf(50));
            tv_content_unit.setText("活跃度");
        } else {
            score.setText(String.valueOf(1000));
            tv_content_unit.setText("水晶");
        }
        disposable = Util.setTextViewCountDown(tv_leave_text, "残忍退出");
        tv_leave_text.setOnClickListener(view1 -> {
            // Clicks do nothing unless the text contains the same label handed to the countdown
            // helper, so leaving works only while that label is shown.
            if (tv_leave_text.getText().toString().contains("残忍退出")) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        fl_get_score.setOnClickListener(view1 -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The cast truncates: on a 1080 by 2340 display this gives a window of 864 by 1404 pixels.
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        layoutParams.height = (int) (dm.heightPixels * 0.6);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isResume) {
            MediaPlayer ring = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
            if (ring != null) {
                ring.start();
            }
            isResume = true;
        }
    }
}
