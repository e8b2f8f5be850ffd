/*
 * Shows a centered, full-width reminder dialog with an optional title, content, alert, confirm
 * area and exit text, plus an info-flow ad. initView fills each view from the constructor strings,
 * hides any that are null or empty, and starts a countdown on mHandler when exit is set. The
 * handler reposts itself once a second and shows the remaining seconds in tvExit, then calls
 * initAction when the count reaches zero. Confirm dismisses and calls Listener.onConfirm, while
 * the close icon and the exit text only dismiss.
 */
package com.pritania.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.pritania.advertisement.InfoFlowAdHelper;

public class RankingRemindDialog extends DialogFragment {

    private String title;
    private String content;
    private String alert;
    private String confirm;
    private String exit;

    /**
     * Only onConfirm is invoked by this class; the listener is read at tap time, so setListener
     * may be called after show.
     */
    private Listener listener;

    private TextView tvExit;
    private FrameLayout fl_ad;

    public RankingRemindDialog() {
    }

    public RankingRemindDialog(String title, String content, String alert, String confirm, String exit) {
        this.title = title;
        this.content = content;
        this.alert = alert;
        this.confirm = confirm;
        this.exit = exit;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Counting from 3, it shows "3S" and posts 2 a second later, then shows "2S" and "1S".
            // On 0 it swaps in the exit text, so the exit appears about three seconds after
            // initView.
            if (msg.what < 1) {
                initAction();
            } else {
                tvExit.setText(msg.what + "S");
                // --msg.what decrements the handled message's field before that value is used as
                // the next message code.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.ranking_remind_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView titleTxt = view.findViewById(R.id.tv_ranking_remind_title);
        TextView contentTxt = view.findViewById(R.id.tv_ranking_remind_content);
        TextView alertTxt = view.findViewById(R.id.tv_ranking_remind_alert);
        TextView confirmTxt = view.findViewById(R.id.tv_ranking_remind_confirm);
        View confirm_layout = view.findViewById(R.id.rrd_confirm_layout);
        View ad_icon = view.findViewById(R.id.rrd_ad_icon);
        tvExit = view.findViewById(R.id.tv_ranking_remind_exit);
        fl_ad = view.findViewById(R.id.fl_ad);

        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            contentTxt.setVisibility(View.GONE);
        } else {
            contentTxt.setText(content);
            contentTxt.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(alert)) {
            alertTxt.setVisibility(View.GONE);
        } else {
            alertTxt.setText(alert);
            alertTxt.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(confirm)) {
            confirm_layout.setVisibility(View.GONE);
        } else {
            // The listener is told after the dismiss request, so the confirm area closes the
            // dialog even when no listener is set.
            confirm_layout.setOnClickListener(v1 -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });

            // A confirm string ending in this ad suffix is replaced by a shorter fixed label and
            // the ad icon is shown; any other string is shown unchanged without the icon.
            if (confirm.endsWith("看广告使用冲刺卡")) {
                confirmTxt.setText("使用冲刺卡");
                ad_icon.setVisibility(View.VISIBLE);
            } else {
                confirmTxt.setText(confirm);
                ad_icon.setVisibility(View.GONE);
            }
            confirm_layout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(exit)) {
            tvExit.setVisibility(View.GONE);
        } else {
            // Starts the countdown at 3; tvExit gets no click handler until initAction runs, so it
            // cannot close the dialog during the countdown.
            mHandler.sendEmptyMessage(3);
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        //信息流广告
        InfoFlowAdHelper.initAd(getActivity(), fl_ad);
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
        params.width = 1 * dm.widthPixels;
        win.setAttributes(params);
    }

    private void initAction() {

        tvExit.setText(exit);
        tvExit.setVisibility(View.VISIBLE);
        tvExit.setOnClickListener(view -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the ad container when the dialog's view hierarchy is torn down.
        fl_ad.removeAllViews();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
