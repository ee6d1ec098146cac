/*
 * States of loading the rating questions. A successful load may still carry a null list.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models

sealed class RatingQuestionsDataState {
    object Loading : RatingQuestionsDataState()
    class LoadedSuccessfully(val data: List<RatingUiModel>?) : RatingQuestionsDataState()
    class ErrorState(val error: Throwable) : RatingQuestionsDataState()
    object InitialState : RatingQuestionsDataState()
}
