/*
 * One rating question: a key, a type string and its list of answer values.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.response_models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingQuestion(
        val key: String,
        val questionValues: List<RatingQuestionValue>,
        val questionType: String
)
