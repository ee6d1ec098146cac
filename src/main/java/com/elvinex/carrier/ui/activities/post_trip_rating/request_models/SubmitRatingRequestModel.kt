/*
 * Holds a survey key, entity type and answer list, which Moshi maps to the JSON names SurveyKey,
 * EntityType and Answers.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitRatingRequestModel(
        @Json(name = "SurveyKey") val surveyKey: String,
        @Json(name = "EntityType") val entityType: String,
        @Json(name = "Answers") val answers: List<RatingAnswerModel>
)
