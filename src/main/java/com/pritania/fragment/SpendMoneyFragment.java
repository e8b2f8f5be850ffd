/*
 * Lets the user spend 50 score on one play. The cached balance is checked first, then the server
 * consumes the score, then an SVGA animation plays from assets. A random score reward is granted
 * and announced in a dialog once the animation starts. Helper methods also build an endless
 * rotation animator, grant a reward only when an animation fraction lands near either end of its
 * range, and show the remaining daily plays, which are read from SPUtils under a key tied to user
 * and day.
 */
package com.pritania.fragment;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.FreeDialog;
import com.pritania.model.ScoreModel;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

public class SpendMoneyFragment extends BaseFragment {

    private float animatedFraction = 0.0f;
    /**
     * Built once, when the class is first initialised, from the current user's uid and the date as
     * yyyyMMdd. SpUser.getUserInfo() must be available at that point, and the key keeps that user
     * and day while the class stays loaded.
     */
    private static final String GAME_BIRD_TIME =
            "game_bird_time" + SpUser.getUserInfo().getUid() + DateUtil.format("yyyyMMdd", new Date());

    @BindView(R.id.tv_game_bird_num)
    TextView mTvGameBirdNum;
    @BindView(R.id.iv_game_bird_2)
    SVGAImageView mIvGameBird2;
    @BindView(R.id.btn_game_bird_start)
    Button mBtnGameBirdStart;

    private ObjectAnimator mObjectAnimator;


    /**
     * Plays used today, read from storage; timeMax is the daily limit that the remaining-count
     * text is measured against.
     */
    private int times = 0;//已玩次数
    private int timeMax = 5;
    private boolean gameState = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_spend_money;
    }

    @Override
    protected void initLayout() {

    }

    @OnClick({R.id.btn_game_bird_start})
    public void onViewClick(View view) {

        //双击处理
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {

            case R.id.btn_game_bird_start:
                // The cached local balance is checked before any server call; the threshold equals
                // the 50 consumed below.
                if (SpScore.getScore() < 50) {
                    ToastUtil.show("当前钞票不够哦~");
                    return;
                }
                // The amount is passed as the string "50"; the animation and the reward happen
                // only inside this success callback.
                new ScoreModel().consumeScore(getContext(), ScoreModel.ID_ADD_SCORE_4,
                        "50", ScoreModel.TYPE_SCORE_1, bean -> {

                        SVGAParser svgaParser = new SVGAParser(getContext());
                        svgaParser.decodeFromAssets("moneygun.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                // The asset decodes asynchronously, so the view may already be
                                // unbound; in that case neither the animation nor the reward
                                // happens.
                                if (mIvGameBird2 != null) {

                                    mIvGameBird2.setVideoItem(videoItem);
                                    mIvGameBird2.setLoops(1);
                                    mIvGameBird2.setVisibility(View.VISIBLE);
                                    // Loops of 1 plus stepToFrame(0, true) play the animation once
                                    // from its first frame.
                                    mIvGameBird2.stepToFrame(0, true);

                                    ScoreModel model = new ScoreModel();
                                    // The reward request is sent as soon as playback starts, not
                                    // when it ends; the random amount is sent as a string, and the
                                    // dialog shows the score from the server's response.
                                    model.addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(ScoreManager.getInstance().addRandomScore(getActivity())),
                                            ScoreModel.TYPE_SCORE_1, rewardBean -> {

                                                    DialogUtil.showFreeDialog(getActivity(), "恭喜您 获得钞票" + rewardBean.getRewardScore(), "知道了", false,
                                                            new FreeDialog.OnTodayActiveListener() {
                                                                @Override
                                                                public void confirm() {


                                                                }
                                                            });
                                            });
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        }, list -> {});
                });
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-second linear 0→360 rotation that repeats without end, restarting from 0 each
     * cycle; it only prepares the animator, and the caller must start it.
     */
    public void startRotateAnimation(View view) {
        //参数1表示控制的对象、参数2表示对view对象的哪个属性进行操纵、参数3表示的范围（写法可变）

        mObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        mObjectAnimator.setDuration(1000);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mObjectAnimator.setInterpolator(linearInterpolator);
        mObjectAnimator.setRepeatCount(-1);//-1表示无限循环
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);//无限循环动画才有效果
    }

    private void getReward(float animatedFraction) {
        // A fraction within 0.02 of either end wins: for example, 0.99 or 0.01 grants a random
        // reward with a sound and a dialog, while 0.5 shows an encouragement dialog instead.
        if (animatedFraction < 0.02 || animatedFraction > 0.98) {
            double rewardScore = ScoreManager.getInstance().addRandomScore(getActivity());
            ScoreModel model = new ScoreModel();
            model.addScore(getContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(rewardScore), ScoreModel.TYPE_SCORE_1, bean -> {
                    if (getContext() != null) {
                        // MediaPlayer.create returns null when it cannot prepare the sound, so
                        // start is called only on a real player.
                        MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                        //如果mMediaPlayer已经准备好直接播放，否则直接播放可能会抛异常
                        if (mp != null) {
                            mp.start();
                        }
                    }

                    DialogUtil.showLoopDialog(getActivity(), getFragmentManager(), rewardScore, false);
            });


        } else {
            DialogUtil.showFreeDialog(getContext(), "亲,继续努力哈,只要重合就有奖励哦!~", "知道了", false, null);
        }
    }

    /**
     * Remaining plays equal timeMax minus the stored count, for example 5 − 3 = 2; a count of 5 or
     * more shows 0, so the number never goes negative. The button label reflects whether the
     * animation is running.
     */
    private void initGameBirdNum(boolean isAnimatorRunning) {

        times = (int) SPUtils.get(GAME_BIRD_TIME, 0);
        if (times < timeMax) {
            mTvGameBirdNum.setText("今天剩余次数" + (timeMax - times) + "次");
        } else {
            mTvGameBirdNum.setText("今天剩余次数" + 0 + "次");
        }

        if (isAnimatorRunning) {
            mBtnGameBirdStart.setText("停止");
        } else {
            mBtnGameBirdStart.setText("开始");
        }
    }

    public static SpendMoneyFragment newInstance() {
        return new SpendMoneyFragment();
    }
}
