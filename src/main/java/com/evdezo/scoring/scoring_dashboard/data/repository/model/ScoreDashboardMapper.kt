/*
 * Converts between remote score-component models and local dashboard models. Each response item
 * becomes one local model: its component key is resolved through EnumScoreComponents, and its
 * score map becomes dated values. A dashboard selection becomes a one-element request list that
 * carries the component keys and the formatted date range.
 */
package com.evdezo.scoring.scoring_dashboard.data.repository.model

import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.scoring.scoring_dashboard.data.remote.model.GetCarrierScoreComponentsResponseModel
import com.evdezo.scoring.scoring_dashboard.data.remote.model.GetScoreComponentsRequest
import java.util.Date

object ScoreDashboardMapper {
    fun mapResponseToList(model: List<GetCarrierScoreComponentsResponseModel>): List<ScoreDashboardLocalModel> {
        return model.map { mapToScoreDashboardModel(it) }
    }

    private fun mapToScoreDashboardModel(model: GetCarrierScoreComponentsResponseModel): ScoreDashboardLocalModel {
        return ScoreDashboardLocalModel(
            accountKey = model.accountKey,
            scoreComponent = EnumScoreComponents.findByValue(model.scoreComponentsValue),
            score = mapScore(model.score)
        )
    }

    fun mapToScoreDashboardRequest(model: ScoreDashboardModel): List<GetScoreComponentsRequest> {
        return listOf(
            GetScoreComponentsRequest(
                companyManagerAccountKey = model.accountKey,
                scoreComponentsEnumKeyList = model.enumScoreComponents.map { it.key },
                fromDate = UtilitiesDates.formatDateTimeForRequest(model.from),
                toDate = UtilitiesDates.formatDateTimeForRequest(model.to)
            )
        )
    }

    /**
     * Treats the score as a map whose keys are date strings. Each entry becomes a pair of the
     * parsed date and its value, and a null value becomes NaN.
     */
    private fun <T> mapScore(model: T): List<Pair<Date, Double>> {
        return (model as Map<*, *>).toList().map { pair ->
            Pair(
                UtilitiesDates.convertStringToDefaultDate(pair.first.toString()),
                (pair.second ?: Double.NaN) as Double
            )
        }
    }
}
