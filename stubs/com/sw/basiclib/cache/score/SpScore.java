// Stands for the maker's library SpScore: the user's crystal balance as last reported by the backend.
package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;

import java.math.BigDecimal;

public class SpScore {
    private static final String SCORE = "sw_score";

    public static void saveScore(double score) {
        SPUtils.put(SCORE, score);
    }

    public static Double getScore() {
        return (Double) SPUtils.get(SCORE, 0d);
    }

    /**
     * The balance without a trailing ".0", e.g. 12.0 -> "12", 12.5 -> "12.5".
     */
    public static String getNoZeroScoreStr() {
        return BigDecimal.valueOf(getScore()).stripTrailingZeros().toPlainString();
    }
}
