/*
 * Plays a two-stage box-opening animation in a full-screen transparent dialog and then draws a
 * random prize. The first SVGA asset starts as soon as the view is built. When it finishes, its
 * view is hidden and the second asset is decoded and played once. When that one finishes, the back
 * row appears and the prize is drawn. A win adds a random score and reports it through ScoreModel;
 * on completion a coin sound plays and the amount counts up in a text view. Both back controls
 * just dismiss the dialog, allowing state loss.
 */
package com.pritania.express;

import android.animation.ValueAnimator;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.entity.ScoreBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.log.KLog;
import com.sw.basiclib.cache.score.SpScore;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;
import java.util.Random;

public class ExpressDeliveryDialog extends DialogFragment {

    /**
     * Shows the opening animation; it is hidden once that animation finishes so the second stage
     * shows in its place.
     */
    private SVGAImageView svgaOpen;
    /**
     * Plays the second stage once and, when it finishes, triggers the prize draw.
     */
    private SVGAImageView svgaGet;
    private RelativeLayout rlBack;
    private ConstraintLayout clOpen;
    private TextView tvAccount;
    private TextView tvEmpty;
    /**
     * Recreated on every call to getPrize.
     */
    private Random random;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme here because setStyle only has effect before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws if the fragment has no dialog; the transparent background leaves only the
        // inflated layout visible.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View rootView = inflater.inflate(R.layout.dialog_express, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        svgaOpen = view.findViewById(R.id.svga_open);
        svgaGet = view.findViewById(R.id.svga_get);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        rlBack = view.findViewById(R.id.rl_confirm_ten_hits);
        clOpen = view.findViewById(R.id.cl_get_prize);
        tvAccount = view.findViewById(R.id.tv_account_ten_hits);
        tvEmpty = view.findViewById(R.id.tv_empty_info);
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // rlBack is made visible only when the second animation ends, so this exit appears after
        // the draw has started.
        rlBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Uses the shared parser. On success the entity is wrapped with an empty dynamic entity,
        // so no layers are replaced, and playback starts at once. A decode error is ignored, so no
        // animation finishes and the chain stops there.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("open_my_express.svga",
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        svgaOpen.setImageDrawable(drawable);
                        svgaOpen.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                }, list -> {

        });

        // Chains the stages: the end of the opening animation hides its view and starts decoding
        // the second asset.
        svgaOpen.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                svgaOpen.setVisibility(View.GONE);
                openBox();
            }
        });

        // Shows the exit row before drawing, so the user can leave whether or not a prize is won.
        svgaGet.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                rlBack.setVisibility(View.VISIBLE);
                getPrize();
            }
        });
    }

    /**
     * Draws 0 to 9 and awards a prize for 4 through 9, six chances in ten; for example, 7 shows
     * the prize panel while 2 shows the empty message.
     */
    private void getPrize() {
        random = new Random();
        int i = random.nextInt(10);
        KLog.d("mmm" + i);
        if (i > 3) {
            clOpen.setVisibility(View.VISIBLE);
            //随机增加积分
            double score = ScoreManager.getInstance().addRandomScore(getActivity());
            // The amount is sent as a string, and the sound and count-up wait for the listener so
            // they follow the report.
            new ScoreModel().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4,
                    String.valueOf(score),
                    ScoreModel.TYPE_SCORE_1, new ScoreModel.AddScoreListener() {
                        @Override
                        public void onFinish(ScoreBean scoreBean) {
                            // create returns null when the player cannot be prepared, and in that
                            // case the sound is skipped.
                            MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.base_coin_drop);
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            // Counts from 0 to the awarded score over 800 ms; a start of 0 takes
                            // the first branch of runFloat.
                            runFloat(0, score, 800, tvAccount);

                        }
                    });
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void openBox() {
        // A separate parser built from the current context decodes the second asset; an error is
        // ignored, so no second animation plays and no prize is drawn.
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("box_open_get.svga", new SVGAParser.ParseCompletion() {

            @Override
            public void onError() {
            }

            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                // Plays only if the view field is set.
                if (svgaGet != null) {
                    svgaGet.setVideoItem(svgaVideoEntity);
                    // A single loop with forward fill keeps the last frame on screen after
                    // playback ends.
                    svgaGet.setLoops(1);
                    svgaGet.setFillMode(SVGAImageView.FillMode.Forward);
                    svgaGet.startAnimation();
                }

            }
        }, list -> {
        });
    }

    //数字浮动效果
    private void runFloat(double start, final double end, long duration, TextView tv) {
        // Both animated branches cast to int, so a score of 12.7 counts up to 12. A zero start
        // always animates. Otherwise the score is checked against 8000; at or above it, the text
        // is set straight to SpScore's formatted score with no count-up.
        if (start == 0) {
            ValueAnimator animator = ValueAnimator.ofInt((int) start, (int) end);
            animator.setDuration(duration);
            animator.addUpdateListener(valueAnimator -> {
                tv.setText(valueAnimator.getAnimatedValue().toString());
            });
            animator.start();
        }
        else if(ScoreManager.getInstance().getScore()<8000){// 分数低于8000时播放动画
            ValueAnimator animator = ValueAnimator.ofInt((int) start, (int) end);
            animator.setDuration(duration);
            animator.addUpdateListener(valueAnimator -> {
                tv.setText(valueAnimator.getAnimatedValue().toString());
            });
            animator.start();
        }
        else {
            tv.setText(SpScore.getNoZeroScoreStr());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops whichever of the two animations is still running when the view is torn down.
        if (svgaOpen != null && svgaOpen.isAnimating()) {
            svgaOpen.stopAnimation();
        }
        if (svgaGet != null && svgaGet.isAnimating()) {
            svgaGet.stopAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //一定要设置Background，如果不设置，window属性设置无效
        DisplayMetrics dm = new DisplayMetrics();
        // Takes the screen size in pixels from the hosting activity's display; requireActivity
        // throws if the fragment is detached.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window at the top edge of the screen.
        params.gravity = Gravity.TOP;
        //宽高充满整个屏幕
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;

        // The changed attributes take effect only once they are written back to the window.
        window.setAttributes(params);
    }
}
