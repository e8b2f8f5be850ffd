/*
 * Lazily created singleton that stores each ball's status in SPUtils under a key built from the
 * ball number and today's yyyyMMdd date. Because the date is part of every key, all statuses read
 * as the default 0 once the day changes, and entries from earlier days are left in place unread.
 */
package com.pritania.common;

import com.pritania.util.DateUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.Date;

/**
 * 活跃度气泡状态, per day: balls 1-5 video, 6 sign-in, 7 share; 0 idle, 1 ripe, 2 collected.
 */
public class BallManager {

    private static volatile BallManager instance;

    public static BallManager getInstance() {
        if (instance == null) {
            synchronized (BallManager.class) {
                if (instance == null) {
                    instance = new BallManager();
                }
            }
        }
        return instance;
    }

    private String key(int ball) {
        return "ball_status_" + ball + "_" + DateUtil.format("yyyyMMdd", new Date());
    }

    public int getBallStatus(int ball) {
        return (int) SPUtils.get(key(ball), 0);
    }

    public void saveBallStatus(int ball, int status) {
        SPUtils.put(key(ball), status);
    }
}
