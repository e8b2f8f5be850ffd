/*
 * Lists the flavours ConfigManager can select; readApp matches System property values against
 * these constant names.
 */
package com.pritania.config;

/**
 * Build flavours; ConfigManager.app holds the one in use.
 */
public enum APP {
    IdolStar,
    FanFanStarClub,
    DailyDismantleExpress,
    SpendMoneyBecomeRichestMan,
    SpendMoneyBecomeRichestMan93,
    DailyGetSkin234,
    SpendMoneyBecomeRichestMan269
}
