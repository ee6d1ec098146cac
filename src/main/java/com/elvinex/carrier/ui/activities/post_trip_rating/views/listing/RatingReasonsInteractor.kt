/*
 * Callback that a row uses to report a tap on its rating reason.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views.listing

import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingQuestionUiModel

interface RatingReasonsInteractor {

    fun onRatingReasonClicked(item: RatingQuestionUiModel)
}
