/*
 * A rating group with a key, a type and an optional list of reasons.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models

data class RatingUiModel(
    val key: String,
    val type: String,
    val ratingQuestions: List<RatingQuestionUiModel>? = null,
)
