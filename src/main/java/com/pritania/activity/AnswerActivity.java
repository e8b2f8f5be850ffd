/*
 * Runs one quiz round. startGame checks login and answer energy, deducts one point, then fetches
 * ten questions. Each question is shown with a fifteen-second timer, and a tap or a timeout goes
 * through choose, which scores and colours the options and calls next after 800 ms. next either
 * shows the following question or opens AnswerResultActivity with the number answered correctly,
 * then finishes. index, success and answered are shared by these steps on the main thread, and a
 * failed fetch refunds the deducted point.
 */
package com.pritania.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.config.Constant;
import com.pritania.dialog.GameDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 答题：每局消耗1体力，逐题限时作答，结束后到 AnswerResultActivity 按答对题数领取水晶
 */
public class AnswerActivity extends BaseActivity {

    /**
     * Time allowed per question; it also feeds the rule text and the timer length, 15 × 1000 =
     * 15000 ms.
     */
    private static final int QUESTION_SECONDS = 15;

    /**
     * 一道题：options 为选项，answer 为正确选项的下标
     */
    public static class Question {
        private String title;
        private List<String> options;
        /**
         * Zero-based position in options of the correct choice, compared with the tapped index in
         * choose.
         */
        private int answer;

        public String getTitle() {
            return title;
        }

        public List<String> getOptions() {
            return options;
        }

        public int getAnswer() {
            return answer;
        }
    }

    public static class Questions {
        private List<Question> list;

        public List<Question> getList() {
            return list;
        }
    }

    private TextView mTvEnergy;
    private TextView mTvProgress;
    private TextView mTvTime;
    private TextView mTvQuestion;
    private LinearLayout mLlOptions;

    private final List<Question> questions = new ArrayList<>();
    /**
     * index is the question being shown, success counts correct answers, and answered blocks a
     * second choice for the same question.
     */
    private int index;
    private int success;
    private boolean answered;
    private CountDownTimer mTimer;
    /**
     * Main-thread handler for the pause between an answer and the next question; cleared in
     * onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayout() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText("答题赢水晶");
        mTvEnergy = findViewById(R.id.tv_answer_energy);
        mTvProgress = findViewById(R.id.tv_answer_progress);
        mTvTime = findViewById(R.id.tv_answer_time);
        mTvQuestion = findViewById(R.id.tv_answer_question);
        mLlOptions = findViewById(R.id.ll_answer_options);
        findViewById(R.id.tv_answer_rule).setOnClickListener(v -> DialogUtil.showRuleDialog(getSupportFragmentManager(),
                "1.每日赠送5体力，每局答题消耗1体力，可通过观看1个小视频换取5体力。\n" +
                        "2.每题限时" + QUESTION_SECONDS + "秒，超时视为答错。\n" +
                        "3.答题结束后按答对题数获得水晶奖励。"));

        FrameLayout flAd = findViewById(R.id.fl_ad);
        // The info-flow ad is loaded only when AppStoreHelper.isAppStore is false.
        if (!AppStoreHelper.isAppStore(this)) {
            InfoFlowAdHelper.initAd(this, flAd);
        }
        startGame();
    }

    private String uid() {
        return SpUser.getUserInfo().getUid();
    }

    private void refreshEnergy() {
        if (mTvEnergy != null) {
            mTvEnergy.setText(String.format("体力：%d", UserInfo.getAnswerEnergy(uid())));
        }
    }

    private void startGame() {
        if (!SpUser.checkLogin()) {
            finish();
            return;
        }
        // With no energy left nothing is deducted. The non-cancelable dialog either fetches
        // energy, which calls startGame again, or closes the screen.
        if (UserInfo.getAnswerEnergy(uid()) < 1) {
            GameDialog dialog = new GameDialog(GameDialog.TYPE_NO_ENERGY, new GameDialog.Listener() {
                @Override
                public void onConfirm() {
                    getEnergy();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            dialog.setCancelable(false);
            DialogUtil.showGameDialog(getSupportFragmentManager(), dialog);
            refreshEnergy();
            return;
        }
        // Energy is taken before the questions are fetched; onLoadFailed gives it back if they do
        // not arrive.
        UserInfo.subAnswerEnergy(uid());
        refreshEnergy();
        getQuestions();
    }

    private void getEnergy() {
        // With ads off, the five points are granted directly; otherwise only the reward callback
        // grants them. Either way startGame runs again, now finds energy and deducts one point.
        if (!AdConfig.OPEN_AD) {
            UserInfo.addAnswerEnergy(uid(), 5);
            startGame();
            return;
        }
        AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                UserInfo.addAnswerEnergy(uid(), 5);
                startGame();
            }
        });
    }

    private void getQuestions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("num", "10");
        MyHttpUtil.postPromisus(Constant.GET_PK_QUES, params).execute(new ClassCallBack<Result<Questions>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadFailed("阿哦，网络丢失了~");
            }

            @Override
            public void onResponse(Result<Questions> response, int id) {
                if (mTvQuestion == null) return;
                // Accepts only result code 1 with a non-empty list; anything else counts as a
                // failed load.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().getList() != null && !response.getResultBody().getList().isEmpty()) {
                    questions.clear();
                    questions.addAll(response.getResultBody().getList());
                    // Counters are reset here so a new list always starts at question one with no
                    // score.
                    index = 0;
                    success = 0;
                    showQuestion();
                } else {
                    onLoadFailed(response != null && response.getResultMsg() != null ? response.getResultMsg() : "题目获取失败，请稍后再试哦~");
                }
            }
        });
    }

    /**
     * 没有拿到题目时退回本局消耗的体力
     */
    private void onLoadFailed(String msg) {
        ToastUtil.show(msg);
        UserInfo.addAnswerEnergy(uid(), 1);
        finish();
    }

    private void showQuestion() {
        Question question = questions.get(index);
        answered = false;
        mTvProgress.setText(String.format("第%d/%d题", index + 1, questions.size()));
        mTvQuestion.setText(question.getTitle());
        mLlOptions.removeAllViews();
        // A question without options gets no buttons, so only the timer can end it.
        List<String> options = question.getOptions() == null ? new ArrayList<>() : question.getOptions();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < options.size(); i++) {
            TextView option = new TextView(this);
            option.setText(options.get(i));
            option.setTextSize(16);
            option.setTextColor(Color.parseColor("#260664"));
            option.setGravity(Gravity.CENTER);
            option.setBackgroundResource(R.drawable.bg_answer_option);
            // Sizes are in dp converted by density; for example, at density 3.0 each option is 144
            // px tall with a 36 px top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
            params.topMargin = (int) (12 * density);
            // Copied to a final local so each listener captures its own index.
            final int choice = i;
            option.setOnClickListener(v -> choose(choice));
            mLlOptions.addView(option, params);
        }
        startTimer();
    }

    private void startTimer() {
        // Any running timer is cancelled first so that only one countdown drives choose.
        cancelTimer();
        mTimer = new CountDownTimer(QUESTION_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated: 9400 ms shows 9s.
                if (mTvTime != null) mTvTime.setText(String.format("%ds", millisUntilFinished / 1000));
            }

            // -1 matches no option index, so a timeout is scored as wrong and only the correct
            // option is coloured.
            @Override
            public void onFinish() {
                if (mTvTime != null) mTvTime.setText("0s");
                // 超时视为答错
                choose(-1);
            }
        };
        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void choose(int choice) {
        // answered stops a second tap, or a tap racing the timer, from scoring the same question
        // twice.
        if (answered || mLlOptions == null) return;
        answered = true;
        cancelTimer();
        int answer = questions.get(index).getAnswer();
        if (choice == answer) {
            success++;
        }
        // The correct option turns green, and the chosen one turns red only when it differs; for
        // example, answer 2 and tap 0 colour option 2 green and option 0 red.
        for (int i = 0; i < mLlOptions.getChildCount(); i++) {
            View option = mLlOptions.getChildAt(i);
            if (i == answer) {
                option.setBackgroundColor(Color.parseColor("#4CD07D"));
            } else if (i == choice) {
                option.setBackgroundColor(Color.parseColor("#FF5A5A"));
            }
        }
        // The 800 ms pause lets the colours show before moving on.
        mHandler.postDelayed(this::next, 800);
    }

    private void next() {
        // The delayed call may arrive after the screen has started finishing; it then does
        // nothing.
        if (mLlOptions == null || isFinishing()) return;
        index++;
        if (index < questions.size()) {
            showQuestion();
            return;
        }
        // After the last question, for example index 10 of 10, the score goes to the result screen
        // and this one closes.
        Intent intent = new Intent(this, AnswerResultActivity.class);
        intent.putExtra("success", success);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer and any pending next call are removed first, so neither touches views after
        // destruction.
        cancelTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
