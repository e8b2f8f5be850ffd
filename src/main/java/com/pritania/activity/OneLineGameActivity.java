/*
 * Clamps the requested difficulty and stage to the bounds of RoadValuesUtil.roadValuesList, then
 * runs one stage at a time. startLevel spends one energy, loads the grid into an OneLineView and
 * starts a countdown that grows with the grid's cell count. A completed path arrives through
 * onPass and an expired timer through onTimeout; both stop play and show a non-cancelable
 * GameDialog whose buttons retry, advance or close. playing is the shared flag that lets reset,
 * hint and the back prompt act only during a live stage. The result intent is kept current so the
 * caller always learns which difficulty to show.
 */
package com.pritania.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.event.EventBusHelper;
import com.pritania.event.PassOneLineDataEvent;
import com.pritania.game.OneLineView;
import com.pritania.game.Util.RoadValuesUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;

import java.util.Random;

/**
 * 一笔画闯关：在限定时间内从起点一笔走完所有格子。由 SelectLevelActivity 的关卡格子以
 * startActivityForResult 打开，结束时回传 1 + "level"（回到该难度的关卡）。
 */
public class OneLineGameActivity extends BaseActivity {

    public static final String KEY_LEVEL = "level";
    public static final String KEY_LEVEL_DETAIL = "levelDetail";
    /**
     * Request code passed by startForResult; the caller compares it in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * SelectLevelActivity: 1 shows the level grid of "level".
     */
    private static final int RESULT_LEVEL = 1;

    private OneLineView mOneLineView;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvEnergy;

    private int level;
    private int levelDetail;
    private CountDownTimer mTimer;
    /**
     * True from startLevel until a pass, a timeout or giving up.
     */
    private boolean playing;

    public static void startForResult(Activity activity, int level, int levelDetail) {
        Intent intent = new Intent(activity, OneLineGameActivity.class);
        intent.putExtra(KEY_LEVEL, level);
        intent.putExtra(KEY_LEVEL_DETAIL, levelDetail);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_one_line_game;
    }

    @Override
    protected void initLayout() {
        level = getIntent().getIntExtra(KEY_LEVEL, 0);
        levelDetail = getIntent().getIntExtra(KEY_LEVEL_DETAIL, 0);
        // Example: with three difficulties, a requested level of 5 becomes 2 and -1 becomes 0.
        // levelDetail is then clamped against that difficulty's stage count, so both get calls
        // below use valid indexes.
        level = Math.max(0, Math.min(level, RoadValuesUtil.roadValuesList.size() - 1));
        levelDetail = Math.max(0, Math.min(levelDetail, RoadValuesUtil.roadValuesList.get(level).size() - 1));
        // The result is set at once, so leaving by any path, even before a stage starts, still
        // returns this difficulty.
        setResultLevel(level);

        mTvTitle = findViewById(R.id.tv_game_level);
        mTvTime = findViewById(R.id.tv_game_time);
        mTvEnergy = findViewById(R.id.tv_game_energy);
        mOneLineView = new OneLineView(this);
        ((FrameLayout) findViewById(R.id.fl_game_board)).addView(mOneLineView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // OneLineView calls onPass when the player has completed the path.
        mOneLineView.setListener(this::onPass);

        findViewById(R.id.iv_game_back).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_game_reset).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reset is ignored when not playing, so a finished or timed-out board is not
                // cleared behind its dialog.
                if (playing) mOneLineView.reset();
            }
        });
        findViewById(R.id.tv_game_hint).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (playing) showTipDialog();
            }
        });
        startLevel();
    }

    private String uid() {
        return SpUser.getUserInfo().getUid();
    }

    private void refreshEnergy() {
        // Energy is shown only for a logged-in user; otherwise the label keeps its previous text.
        if (mTvEnergy != null && SpUser.checkLogin()) {
            mTvEnergy.setText(String.valueOf(UserInfo.getGameEnergy(uid())));
        }
    }

    /**
     * 开始当前关卡，消耗1体力
     */
    private void startLevel() {
        // With no energy the stage does not start. Confirm goes through getEnergy, which calls
        // startLevel again only after granting energy; cancel closes the screen.
        if (UserInfo.getGameEnergy(uid()) < 1) {
            showGameDialog(GameDialog.TYPE_NO_ENERGY, new GameDialog.Listener() {
                @Override
                public void onConfirm() {
                    getEnergy(() -> startLevel());
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            return;
        }
        // Energy is spent before the grid loads, so a retry after a timeout also costs one.
        UserInfo.subGameEnergy(uid());
        refreshEnergy();
        int[][] grid = RoadValuesUtil.roadValuesList.get(level).get(levelDetail);
        mTvTitle.setText(String.format("难度%d - 第%d关", level + 1, levelDetail + 1));
        mOneLineView.setGrid(grid);
        playing = true;
        // The limit is 20 s plus 4 s for each cell counted by getCellCount; a 16-cell grid gives
        // 20 + 64 = 84 seconds.
        startTimer(20 + RoadValuesUtil.getCellCount(grid) * 4);
    }

    private void startTimer(int seconds) {
        // Any running countdown is cancelled first, so a retried or next stage never has two
        // timers that could call onTimeout.
        cancelTimer();
        mTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down; onFinish writes "0s" itself.
                if (mTvTime != null) mTvTime.setText(String.format("%ds", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (mTvTime != null) mTvTime.setText("0s");
                onTimeout();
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

    private void onTimeout() {
        playing = false;
        // The board is marked finished before the dialog appears, and playing is already false, so
        // reset and hint do nothing from here on.
        mOneLineView.setFinished(true);
        // 重新游戏需消耗1体力
        showGameDialog(GameDialog.TYPE_TIMEOUT, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                startLevel();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private void onPass() {
        playing = false;
        cancelTimer();
        // The stage count of this difficulty, used to tell whether the stage just passed was its
        // last.
        int size = RoadValuesUtil.roadValuesList.get(level).size();
        // Progress is stored as the next stage index, so passing stage 0 stores 1.
        UserInfo.setGameLevelDetail(level, levelDetail + 1);
        // Example: with 10 stages, passing levelDetail 9 gives 10 >= 10, which completes the
        // difficulty.
        boolean levelDone = levelDetail + 1 >= size;
        // nextInt(21) yields 0 to 20, so the coin reward is 10 to 30 inclusive.
        int coin = 10 + new Random().nextInt(21);
        int active = 0;
        // Activity points are paid only the first time a difficulty is finished, that is, while
        // the saved game level has not yet passed it. Finishing difficulty index 1 gives 5 * 2 =
        // 10 and raises the saved level to 2, so replaying it pays nothing.
        if (levelDone && UserInfo.getGameLevel() <= level) {
            // 首次完成一个难度的所有关卡，奖励活跃度
            UserInfo.setGameLevel(level + 1);
            active = 5 * (level + 1);
            ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_ONE_LINE, active, true, null);
        }
        // Coins are added on every pass, first or repeated; the score result is ignored.
        new ScoreModel().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, scoreBean -> {
        });
        StatisticsHelper.onEvent(this, "one_line_pass", String.format("%d-%d", level + 1, levelDetail + 1));

        GameDialog dialog = new GameDialog(GameDialog.TYPE_SUCCESS, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                nextLevel(levelDone);
            }

            @Override
            public void onCancel() {
                afterPass(levelDone);
                finish();
            }
        });
        dialog.setCoin(coin);
        dialog.setActive(active);
        // The dialog cannot be dismissed, so the user has to choose a button; only the buttons
        // decide whether play continues or the screen closes.
        dialog.setCancelable(false);
        DialogUtil.showGameDialog(getSupportFragmentManager(), dialog);
    }

    /**
     * 全部通关时通知一笔画首页和选关页
     */
    private boolean afterPass(boolean levelDone) {
        // Once the saved game level reaches the number of difficulties, an event is posted and
        // true is returned; replays after that post it again.
        if (levelDone && UserInfo.getGameLevel() >= RoadValuesUtil.roadValuesList.size()) {
            EventBusHelper.post(new PassOneLineDataEvent());
            return true;
        }
        if (levelDone) {
            // A completed difficulty otherwise moves the result to the next one, which
            // setResultLevel clamps to the last index.
            setResultLevel(level + 1);
        }
        return false;
    }

    private void nextLevel(boolean levelDone) {
        // A finished difficulty always closes the screen, whether or not the event was posted;
        // only a stage within a difficulty continues here.
        if (afterPass(levelDone) || levelDone) {
            finish();
            return;
        }
        // The next stage of the same difficulty; startLevel charges energy again and may stop at
        // the no-energy dialog.
        levelDetail++;
        startLevel();
    }

    private void showTipDialog() {
        showGameDialog(GameDialog.TYPE_TIP, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                // With ads enabled a hint costs a reward video; without ads it costs one energy.
                if (AdConfig.OPEN_AD) {
                    AdManage.getInstance().showRewardVideoAd(OneLineGameActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward() {
                            StatisticsHelper.onEventObject(OneLineGameActivity.this, "reward_ad_one_line");
                            showHint();
                        }
                    });
                } else if (UserInfo.getGameEnergy(uid()) >= 1) {
                    // 无广告时消耗1体力获得提示
                    UserInfo.subGameEnergy(uid());
                    refreshEnergy();
                    showHint();
                } else {
                    ToastUtil.show("体力不足");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showHint() {
        // playing is checked again because the reward callback may arrive after the stage has
        // ended.
        if (mOneLineView != null && playing) {
            mOneLineView.showHint(3);
        }
    }

    private void getEnergy(Runnable then) {
        // Refuses once the grant count is above 2 and then closes the screen, instead of returning
        // to the no-energy dialog.
        if (UserInfo.getGameEnergyTimes(uid()) > 2) {
            ToastUtil.show("今日获得体力已达上限");
            finish();
            return;
        }
        if (!AdConfig.OPEN_AD) {
            // Each grant records one use, adds 5 energy and then runs the caller's action, which
            // is startLevel here.
            UserInfo.addGetGameEnergyTimes(uid());
            UserInfo.addGameEnergy(uid(), 5);
            then.run();
            return;
        }
        AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                UserInfo.addGetGameEnergyTimes(uid());
                UserInfo.addGameEnergy(uid(), 5);
                then.run();
            }
        });
    }

    private void showGameDialog(int type, GameDialog.Listener listener) {
        GameDialog dialog = new GameDialog(type, listener);
        dialog.setCancelable(false);
        DialogUtil.showGameDialog(getSupportFragmentManager(), dialog);
    }

    private void setResultLevel(int resultLevel) {
        // The result level is clamped to the last difficulty index, so the caller never receives
        // an index past the list.
        setResult(RESULT_LEVEL, new Intent().putExtra(KEY_LEVEL, Math.min(resultLevel, RoadValuesUtil.roadValuesList.size() - 1)));
    }

    @Override
    public void onBackPressed() {
        // Without a live stage, back simply closes and returns the result set earlier.
        if (!playing) {
            super.onBackPressed();
            return;
        }
        // 中途退出视为闯关失败
        DialogUtil.showGiveUpSupOneLine(getSupportFragmentManager(), new GiveUpSupOneLine.OnGiveUpListener() {
            @Override
            public void onSupSign() {
            }

            @Override
            public void onGiveUp() {
                // Giving up ends play and closes the screen; the countdown is stopped in
                // onDestroy.
                playing = false;
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here prevents onTimeout from opening a dialog after the activity
        // is gone.
        cancelTimer();
        super.onDestroy();
    }
}
