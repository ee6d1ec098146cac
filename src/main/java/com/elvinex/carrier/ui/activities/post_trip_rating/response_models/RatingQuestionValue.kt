/*
 * One answer option of a rating question, with an order number, icon, key and value.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.response_models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingQuestionValue(
        val order : Int,
        val icon : String,
        val key : String,
        val value : String
)
