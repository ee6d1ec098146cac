package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Json names give the PascalCase wire keys. A missing AnswerContent takes the empty default.
 * QuestionValues may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class RatingAnswerModel(
    @Json(name = "QuestionKey")
    val questionKey: String,
    @Json(name = "SurveyKey")
    val surveyKey: String,
    @Json(name = "AnswerContent")
    val answerContent: String? = "",
    @Json(name = "EntityKey")
    val entityKey: String,
    @Json(name = "EntityType")
    val entityType: String,
    @Json(name = "QuestionValues")
    val questionValues:List<QuestionValue>?
)
