package com.elvinex.carrier.ui.activities.post_trip_rating

/**
 * The kinds of post-trip rating questions the app shows, by the questionType the backend gives.
 */
enum class EnumRatingQuestionType(val type: String) {
    RATING("Rating"),
    MULTI_CHOICE("MultiChoice")
}
