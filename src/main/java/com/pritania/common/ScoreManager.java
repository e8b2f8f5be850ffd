/*
 * Lazily created singleton that reads the crystal balance from SpScore, keeps a running count of
 * rewarded views in SPUtils, and picks a random reward size based on the balance. addRandomScore
 * only returns the amount; it stores nothing.
 */
package com.pritania.common;

import android.content.Context;

import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import java.util.Random;

/**
 * 水晶: balance, rewarded-view count and the random crystals one view earns.
 */
public class ScoreManager {

    private static final String REWARD_TIMES = "score_reward_times";

    private static volatile ScoreManager instance;
    private final Random mRandom = new Random();

    public static ScoreManager getInstance() {
        if (instance == null) {
            synchronized (ScoreManager.class) {
                if (instance == null) {
                    instance = new ScoreManager();
                }
            }
        }
        return instance;
    }

    public double getScore() {
        Double score = SpScore.getScore();
        // A missing stored balance counts as 0, which puts the user in the highest reward band.
        return score == null ? 0 : score;
    }

    /**
     * 随机水晶, fewer as the balance grows: below 5000 10-50, below 8000 5-20, else 1-10.
     */
    public int addRandomScore(Context context) {
        double score = getScore();
        // Each bound belongs to the next band: 4999.9 uses nextInt(41) for 10–50, exactly 5000
        // uses nextInt(16) for 5–20, and 8000 uses nextInt(10) for 1–10.
        if (score < 5000) {
            return 10 + mRandom.nextInt(41);
        } else if (score < 8000) {
            return 5 + mRandom.nextInt(16);
        } else {
            return 1 + mRandom.nextInt(10);
        }
    }

    /**
     * 观看激励视频次数
     */
    public void addTimes(Context context) {
        // The key carries no date, so this is a lifetime count: a stored 9 becomes 10 whatever the
        // day.
        SPUtils.put(REWARD_TIMES, getTimes(context) + 1);
    }

    public int getTimes(Context context) {
        return (int) SPUtils.get(REWARD_TIMES, 0);
    }
}
