/*
 * States of submitting a rating. Success carries no data, and failure carries the thrown error.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models

sealed class SubmitRatingDataState {
    object Loading : SubmitRatingDataState()
    object LoadedSuccessfully : SubmitRatingDataState()
    class ErrorState(val error: Throwable) : SubmitRatingDataState()
    object InitialState : SubmitRatingDataState()
}
