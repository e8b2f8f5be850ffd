package com.pritania.core.main

/**
 * Body of config/getCommonConfig.
 */
class CommonConfigBean(
    /** 兑换实物所需活跃度 */
    val needActive: Int = 0,
    val openShare: Boolean = true,
    /** 风控策略, 0 = off */
    val riskStrategy: Int = 0
)
