/*
 * String key constants for tier result, tier status, app name and score view type.
 */
package com.evdezo.scoring.utils.constants

object ConstantScoringExtras {
    const val TIERS_RESULT_KEY = "TiersResultKey"
    const val TIERS_STATUS = "TiersStatus"
    const val ENUM_APP_NAME = "EnumAppName"
    const val SCORE_VIEW_TYPE = "ScoreViewType"
}
