/*
 * Shows the result of a score or activity gain: an amount that counts up, a coin-drop sound, a
 * confirm button, a cancel button unlocked by a countdown, and an info-flow ad. The constructor
 * supplies the button text, the amount and the mode. onCreateView wires the views, chooses between
 * the normal and the "ten hits" layout from the watch-count progress, and starts the countdown
 * through mHandler, whose messages carry the seconds left. onResume plays the sound and the
 * animations once, using runFloat both for the dialog's own amount and for the balance view held
 * by MyApplication. Confirm and cancel report through the Listener given to setListener, and some
 * paths post a GuideCardComposeEvent instead.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Objects;

public class ScoreChangeTipDialog extends DialogFragment {

    /**
     * True only when the watch count is an exact multiple of ten. It decides which layout is
     * shown, which amount view animates, and which cancel text the countdown updates.
     */
    private boolean isTenHits = false;

    private String tips = "";

    /**
     * The no-argument form leaves confirm null and score at 0.
     */
    public ScoreChangeTipDialog() {
    }

    /**
     * 构造
     * @param score
     */
    public ScoreChangeTipDialog(String confirm, double score, boolean isActive, boolean showCritical) {
        this.confirm = confirm; //确定按钮文案
        this.score = score; //得分
        this.isActive = isActive; //是否是活跃度
        this.showCritical = showCritical; //是否需要展示暴击次数
    }

    private TextView tvCancel;
    private RelativeLayout llConfirm, rlConfirmTenHits;
    private TextView tvConfirm, tvConfirmTenHits, tvCancelTenHits;
    private TextView tvAccount, tvAccountTenHits;
    private TextView tvTip, tvTipTenHits;
    private FrameLayout adView;
    private ImageView ivCoinType;
    private ConstraintLayout clDialogNormal, clDialogTenHits;

    private Listener listener;
    private String confirm;
    private double score;
    private boolean isActive;
    private boolean showCritical; //是否需要展示暴击次数
    /**
     * Guards onResume so the sound and the count-up run only on the first resume of this instance.
     */
    private boolean isAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_score_tip, container, false);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        llConfirm = (RelativeLayout) rootView.findViewById(R.id.ll_confirm);
        tvConfirm = rootView.findViewById(R.id.tv_confirm);

        tvAccount = rootView.findViewById(R.id.tv_account);
        adView = (FrameLayout) rootView.findViewById(R.id.view_ad);
        ivCoinType = rootView.findViewById(R.id.iv_coin_type);
        tvTip = rootView.findViewById(R.id.tv_tip);

        clDialogNormal = (ConstraintLayout) rootView.findViewById(R.id.cl_dialog_normal);
        clDialogTenHits = (ConstraintLayout) rootView.findViewById(R.id.cl_dialog_ten_hits);
        tvAccountTenHits = rootView.findViewById(R.id.tv_account_ten_hits);
        tvConfirmTenHits = rootView.findViewById(R.id.tv_confirm_ten_hits);
        tvCancelTenHits = rootView.findViewById(R.id.tv_cancel_ten_hits);
        tvTipTenHits = rootView.findViewById(R.id.tv_tip_ten_hits);
        rlConfirmTenHits = (RelativeLayout) rootView.findViewById(R.id.rl_confirm_ten_hits);

        // Dismisses first. It then either shows the card-compose guide instead of confirming (skin
        // mode on, draw card shown more than twice, compose dialog not yet opened) or calls
        // onConfirm. With no listener set, the click only dismisses.
        llConfirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                if(ConfigManager.getInstance().getIS_SKIN() && SpCardCompose.getDrawCardShowTimes() > 2 && !SpCardCompose.getOpenCardComposeDialog()){
                    EventBusHelper.post(new GuideCardComposeEvent());
                    return;
                }
                listener.onConfirm();
            }
        });
        tvConfirm.setText(confirm);
        // Starts a three-second countdown. The message is handled later on the main looper, after
        // this method returns, so isTenHits is already decided when handleMessage reads it.
        mHandler.sendEmptyMessage(3);
        if(isActive){
            ivCoinType.setImageResource(R.mipmap.star);
            tvTip.setVisibility(View.GONE);
        }else{
            ivCoinType.setImageResource(R.mipmap.crystal);
        }
        if(showCritical){
            tvTip.setVisibility(View.VISIBLE);
            // Remainder of the watch count modulo ten; for example, a count of 23 gives 3, so the
            // tip asks for 10 - 3 = 7 more views.
            long times = ScoreManager.getInstance().getTimes(getActivity())%10;
            tips = String.format("再观看%d次将获得<font color=\"#FF0000\">“超暴击”</font>水晶",(10-times));
            // A remainder of 0 switches to the ten-hits layout with a fixed tip for ten views.
            if(times == 0){
                isTenHits = true;
                tips = String.format("再观看<font color=\"#FFF700\">10</font>次将获得<font color=\"#FFF700\">“超暴击”</font>水晶");
            }
            // The tip contains font color tags, so it is rendered as HTML rather than plain text.
            tvTip.setText(Html.fromHtml(tips));
        }else{
            tvTip.setVisibility(View.GONE);
        }

        // The ten-hits layout gets its own confirm and cancel handlers here; its confirm calls
        // onConfirm directly without the guide check that the normal confirm performs.
        if(isTenHits){
            clDialogNormal.setVisibility(View.GONE);
            clDialogTenHits.setVisibility(View.VISIBLE);
            rlConfirmTenHits.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            tvCancelTenHits.setOnClickListener(v -> {
                try {
                    dismissAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            });
            tvConfirmTenHits.setText(confirm);
            tvTipTenHits.setText(Html.fromHtml(tips));
        }

        InfoFlowAdHelper.initAd(getActivity(), adView);
        return rootView;
    }

    private void initAction() {
        // Installed only when the countdown reaches zero, so the normal cancel button does nothing
        // before then.
        tvCancel.setOnClickListener(v -> {
            try {
                dismissAllowingStateLoss();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAnim) {
            try {
                if(getActivity() != null){
                    // create can return null when the sound cannot be prepared, hence the check
                    // before start.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                    if (mp != null) {
                        mp.start();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if(isTenHits){
                runFloat(0, score, 800, tvAccountTenHits);
            }else{
                runFloat(0, score, 800, tvAccount);
            }

            isAnim = true;
            if (!isActive) {
                TextView tvScore = MyApplication.getMineScoreTv();
                if (tvScore != null && !getActivity().isDestroyed()) {
                    double currentScore = ScoreManager.getInstance().getScore();
                    // Counts the balance view up from the value before this gain to the current
                    // score; for example, a current score of 500 and a gain of 20 animate from 480
                    // to 500. This is skipped for activity rewards, which do not change this
                    // balance.
                    runFloat(currentScore - score, currentScore, 500, tvScore);
                }
            }
        }
    }

    /**
     * 增加金币动画
     */
    private void runFloat(double start, double end, final long duration, TextView tvScore) {
        // A zero start means the dialog's own amount, which always animates. For example, a score
        // of 12.7 counts from 0 to 12, because both ends are cast to int and the animated Integer
        // is shown as text.
        if(start == 0){
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int)start, (int)end);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(animation -> {
                String value = animation.getAnimatedValue().toString();
                tvScore.setText(value);
            });
            valueAnimator.start();
        }else{
            // The balance animates only while the score is below 8000; otherwise its text is set
            // directly from SpScore.getNoZeroScoreStr().
            if(ScoreManager.getInstance().getScore() < 8000){
                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) start, (int) end);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(animation -> {
                    String value = animation.getAnimatedValue().toString();
                    tvScore.setText(value);
                });
                valueAnimator.start();
            }else{
                tvScore.setText(SpScore.getNoZeroScoreStr());
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Drives the countdown: each message's what holds the seconds left. Values above zero show
     * "NS" and repost what minus one after 1000 ms, so 3 shows 3S, 2S and 1S over about three
     * seconds. At 0, the button shows the final label and the cancel action is wired.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(isTenHits){
                if (msg.what < 1) {
                    tvCancelTenHits.setText("下次再说");
                    initAction();
                } else {
                    // With two seconds left, the same guide conditions as the confirm click
                    // dismiss the dialog and post the guide event; the countdown message is still
                    // reposted afterwards.
                    if(ConfigManager.getInstance().getIS_SKIN() && msg.what == 2 && SpCardCompose.getDrawCardShowTimes() > 2 && !SpCardCompose.getOpenCardComposeDialog()){
                        dismissAllowingStateLoss();
                        EventBusHelper.post(new GuideCardComposeEvent());
                    }
                    tvCancelTenHits.setText(msg.what + "S");
                    // The pre-decrement changes the handled message's what before that value is
                    // used for the next delayed message.
                    mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                }
            }else{
                if (msg.what < 1) {
                    tvCancel.setText("下次再说");
                    initAction();
                } else {
                    if(ConfigManager.getInstance().getIS_SKIN() && msg.what == 2 && SpCardCompose.getDrawCardShowTimes() > 2 && !SpCardCompose.getOpenCardComposeDialog()){
                        dismissAllowingStateLoss();
                        EventBusHelper.post(new GuideCardComposeEvent());
                    }
                    tvCancel.setText(msg.what + "S");
                    mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                }
            }
        }
    };

    /**
     * Callback for the two buttons; onConfirm is not called when the normal confirm shows the
     * guide instead.
     */
    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attriblur = window.getAttributes();
        attriblur.gravity = Gravity.CENTER;
        // Full display width, centered.
        attriblur.width = dm.widthPixels * 1;
        window.setAttributes(attriblur);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ad container filled by InfoFlowAdHelper.initAd in onCreateView.
        adView.removeAllViews();
    }
}
