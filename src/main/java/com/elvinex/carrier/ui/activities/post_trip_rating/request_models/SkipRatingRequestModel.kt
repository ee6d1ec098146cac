/*
 * Identifies a skipped rating's survey and entity; JSON keys equal the property names.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.request_models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkipRatingRequestModel(
        val surveyKey: String,
        val entityType: String,
        val entityKey: String
)
