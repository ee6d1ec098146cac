/*
 * Forwards a skip request for one entity to RatingRepository and returns the repository's flow
 * unchanged.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.use_cases

import com.elvinex.carrier.ui.activities.post_trip_rating.repository.RatingRepository
import kotlinx.coroutines.flow.Flow

class SkipRatingUseCase constructor(
        private val repository: RatingRepository
) {
    /**
     * entityKey has no default and follows two defaulted parameters, so callers must pass it by
     * name unless they also supply surveyKey and entityType.
     */
    suspend fun skipRating(
            surveyKey: String = "sureba4002710b579d9",
            entityType: String = "trn1e34291",
            entityKey: String
    ): Flow<Any?> {
        return repository.skipRating(
                surveyKey = surveyKey,
                entityType = entityType,
                entityKey = entityKey
        )
    }
}
