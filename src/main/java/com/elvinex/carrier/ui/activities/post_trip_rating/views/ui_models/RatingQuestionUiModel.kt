/*
 * One selectable rating reason whose isSelected flag the adapter flips in place.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models

data class RatingQuestionUiModel(
    val icon: String,
    val title: String,
    val key: String,
    var isSelected: Boolean = false,
)
