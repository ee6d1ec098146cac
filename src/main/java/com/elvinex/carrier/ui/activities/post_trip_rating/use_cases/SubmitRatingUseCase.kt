/*
 * Forwards a list of answers to RatingRepository.submitRating and returns the repository's flow
 * unchanged, with defaults for the survey key and entity type.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.use_cases

import com.elvinex.carrier.ui.activities.post_trip_rating.repository.RatingRepository
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.RatingAnswerModel
import kotlinx.coroutines.flow.Flow

class SubmitRatingUseCase constructor(
        private val repository: RatingRepository
) {

    /**
     * entityTpe is passed on as entityType; answers follows two defaulted parameters, so callers
     * must name it unless they supply all three.
     */
    suspend fun submitRating(
            surveyKey: String = "sureba4002710b579d9",
            entityTpe: String = "trn1e34291",
            answers: List<RatingAnswerModel>
    ): Flow<Any?> {
        return repository.submitRating(
                surveyKey = surveyKey,
                entityType = entityTpe,
                answers = answers
        )
    }
}
