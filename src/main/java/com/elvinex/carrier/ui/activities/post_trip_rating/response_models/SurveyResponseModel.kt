/*
 * Top-level survey payload holding the list of rating questions that
 * SurveyResponseModelJsonAdapter reads and writes.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.response_models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SurveyResponseModel(
    val questions: List<RatingQuestion>
)
