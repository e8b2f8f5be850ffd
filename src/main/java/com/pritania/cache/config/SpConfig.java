/*
 * Stores values from the common config in shared preferences: the active amount needed, a risk
 * strategy number and the waterfall-flow group JSON. Both integers read back as 0 until they are
 * saved.
 */
package com.pritania.cache.config;

import com.sw.basiclib.utils.SPUtils;

/**
 * common_config 缓存, saved by MainViewModel.getCommonConfig()
 */
public class SpConfig {

    private static final String NEED_ACTIVE = "config_need_active";
    private static final String RISK_STRATEGY = "config_risk_strategy";
    private static final String WATERFALL_FLOW_GROUP = "config_waterfall_flow_group";

    public static void saveNeedActive(int needActive) {
        SPUtils.put(NEED_ACTIVE, needActive);
    }

    /**
     * 兑换实物所需活跃度
     */
    public static int getNeedActive() {
        return (int) SPUtils.get(NEED_ACTIVE, 0);
    }

    public static void saveRiskStrategy(int strategy) {
        SPUtils.put(RISK_STRATEGY, strategy);
    }

    /**
     * 风控策略, 0 = off
     */
    public static int getRiskStrategy() {
        return (int) SPUtils.get(RISK_STRATEGY, 0);
    }

    public static void saveWaterfallFlowGroup(String json) {
        // Null is stored as an empty string, so the preference always holds a String.
        SPUtils.put(WATERFALL_FLOW_GROUP, json == null ? "" : json);
    }
}
