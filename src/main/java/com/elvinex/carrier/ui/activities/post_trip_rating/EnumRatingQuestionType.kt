package com.elvinex.carrier.ui.activities.post_trip_rating

/**
 * The kinds of post-trip rating questions the app shows, by the questionType the backend gives.
 */
enum class EnumRatingQuestionType(val type: String) {
    RATING("RATING"),
    MULTI_CHOICE("MULTI_CHOICE")
}
