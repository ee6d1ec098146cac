package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.JsonClass

/**
 * One answer to a rating question: the answer's key and its text, serialised as
 * {"key": ..., "value": ...}.
 */
@JsonClass(generateAdapter = true)
data class QuestionValue(
        val key: String,
        val value: String
)
