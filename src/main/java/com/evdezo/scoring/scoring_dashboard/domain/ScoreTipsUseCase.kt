/*
 * ScoreTipsUseCaseImpl returns three tips in a fixed order: traceability, POD upload and on-time
 * pickup. Each tip pairs an icon drawable with title and description string resources.
 */
package com.evdezo.scoring.scoring_dashboard.domain

import com.evdezo.scoring.R
import com.evdezo.scoring.scoring_dashboard.ui.score_tips.ScoreTipsUIModel

/** The tips that raise a score, one per score component. */
interface ScoreTipsUseCase {
    fun getSoreTipsList(): List<ScoreTipsUIModel>
}

class ScoreTipsUseCaseImpl : ScoreTipsUseCase {
    /**
     * A new list is built on each call, so callers share no state.
     */
    override fun getSoreTipsList() = listOf(
        ScoreTipsUIModel(R.drawable.ic_score_tip_traceability, R.string.traceability, R.string.tip_traceability),
        ScoreTipsUIModel(R.drawable.ic_score_tip_pod, R.string.pod_upload, R.string.tip_pod_upload),
        ScoreTipsUIModel(R.drawable.ic_score_tip_pickup, R.string.on_time_pickup, R.string.tip_on_time_pickup)
    )
}
