package com.evdezo.scoring.scoring_dashboard.data.repository.model

import java.util.Date

/** What to ask for: the account's components over a date range. */
data class ScoreDashboardModel(
    val accountKey: String,
    val enumScoreComponents: List<EnumScoreComponents>,
    val from: Date,
    val to: Date
)

/** One component's daily scores (NaN for a day without a score). */
data class ScoreDashboardLocalModel(
    val accountKey: String,
    val scoreComponent: EnumScoreComponents,
    val score: List<Pair<Date, Double>>
)
