/*
 * Turns survey data from RatingRepository into UI models for the rating screen. It asks the
 * repository for a single survey key. On each emission of the returned flow, it takes the first
 * survey, keeps only multi-choice and rating questions, and converts each question and its values
 * into RatingUiModel and RatingQuestionUiModel.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.use_cases

import com.elvinex.carrier.ui.activities.post_trip_rating.EnumRatingQuestionType
import com.elvinex.carrier.ui.activities.post_trip_rating.repository.RatingRepository
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingQuestionUiModel
import com.elvinex.carrier.ui.activities.post_trip_rating.views.ui_models.RatingUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRatingQuestionsUseCase constructor(
        private val repository: RatingRepository
) {

    suspend fun getRatingQuestions(
            key: String = "sureba4002710b579d9"
    ): Flow<List<RatingUiModel>?> {
        // Only the first survey in each emitted list is used, and any later ones are ignored.
        return repository.getRatingQuestions(listOf(key)).map {
            val question = it.firstOrNull()?.let {
                it.questions.filter {
                    // Types are compared as raw values through .type, so a question with any other
                    // type string is dropped and the result may be an empty list.
                    it.questionType == EnumRatingQuestionType.MULTI_CHOICE.type || it.questionType == EnumRatingQuestionType.RATING.type
                }.map {
                    RatingUiModel(
                            key = it.key,
                            type = it.questionType,
                            ratingQuestions = it.questionValues.map {
                                // The value's value field becomes the title, and order is not
                                // copied, so the options keep the order in which the repository
                                // lists them.
                                RatingQuestionUiModel(
                                        icon = it.icon,
                                        title = it.value,
                                        key = it.key
                                )
                            }
                    )
                }
            }
            // This is null when the repository emits an empty list.
            question
        }
    }
}
