package com.evdezo.scoring.scoring_dashboard.presentation.model

import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.scoring.scoring_dashboard.data.repository.model.EnumScoreComponents
import java.util.Date

/** Today's and yesterday's score, as whole percentages (null when there is none). */
data class WeekScoreModel(val todayScore: Int?, val previousDayScore: Int?)

/** The overall score today and its grade's text. */
data class CurrentScoreUiModel(val currentScore: Int?, val currentGradeResource: String)

/** The overall score's days, newest first, for the week chart. */
data class MainScoreUiModel(val score: List<Pair<Date, Double>>, val enumLocale: EnumLocale, val weekScore: WeekScoreModel)

/** One part of the score breakdown. */
data class ScoreComponentsUiModel(val enumScoreComponents: EnumScoreComponents, val weekScore: WeekScoreModel)

data class ScoreDashboardUiModel(
    val currentScoreUiModel: CurrentScoreUiModel,
    val currentMainScore: MainScoreUiModel,
    val scoreComponents: List<ScoreComponentsUiModel>
)
