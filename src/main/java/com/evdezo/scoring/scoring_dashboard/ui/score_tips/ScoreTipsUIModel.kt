/*
 * Carries the icon, title and description resource IDs of one score tip.
 */
package com.evdezo.scoring.scoring_dashboard.ui.score_tips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ScoreTipsUIModel(@DrawableRes val icon: Int, @StringRes val title: Int, @StringRes val description: Int)
