/*
 * Tells whether a strategy number is the one stored in SpConfig.
 */
package com.pritania.util.risk;

import com.pritania.cache.config.SpConfig;

/**
 * 风控策略 from the common config:
 * 1 风控登录, 2 每次开屏检测, 3 每日首次开屏检测, 4 激励视频后检测, 5 模拟器弹窗仅可关闭
 */
public class RiskStrategyHelper {

    public static boolean openStrategy(int strategy) {
        // Only one strategy can match at a time, and 0 or a negative number is never open.
        return strategy > 0 && SpConfig.getRiskStrategy() == strategy;
    }
}
