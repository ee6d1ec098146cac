/*
 * Carries survey keys, which Moshi serializes under the JSON name SurveysKeys.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingIssuesRequestModel(
        @Json(name = "SurveysKeys") val keys: List<String>
)
