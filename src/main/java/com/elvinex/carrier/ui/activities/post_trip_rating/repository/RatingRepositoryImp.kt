package com.elvinex.carrier.ui.activities.post_trip_rating.repository

import com.elvinex.carrier.ui.activities.post_trip_rating.remote_data_source.RatingsRemoteDataSource
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.RatingAnswerModel
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.RatingIssuesRequestModel
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.SkipRatingRequestModel
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.SubmitRatingRequestModel
import com.elvinex.carrier.ui.activities.post_trip_rating.response_models.SurveyResponseModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class RatingRepositoryImp(
    private val dataSource : RatingsRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
):RatingRepository {

    override suspend fun getRatingQuestions(keys:List<String>):Flow<List<SurveyResponseModel>> {
        // The request runs as soon as this function is called, in the caller's context; flowOn
        // only shifts emission of the finished result to dispatcher. A failed request throws here,
        // not on collection.
        return flowOf(dataSource.getSurvey(ratingIssuesRequestModel = RatingIssuesRequestModel(keys)))
            .flowOn(dispatcher)
    }

    override suspend fun submitRating(
        surveyKey: String,
        entityType: String,
        answers: List<RatingAnswerModel>
    ): Flow<Any?> {
        // Same order: the request completes before the single-value flow is built.
        return flowOf(
            dataSource.submitRating(
                SubmitRatingRequestModel(
                    surveyKey = surveyKey,
                    entityType = entityType,
                    answers = answers
                )
            )
        ).flowOn(dispatcher)
    }

    override suspend fun skipRating(
        surveyKey: String,
        entityType: String,
        entityKey: String
    ): Flow<Any?> {
        // Each returned flow emits exactly one value and then completes.
        return  flowOf(
            dataSource.skipRating(
                SkipRatingRequestModel(
                    surveyKey = surveyKey,
                    entityType = entityType,
                    entityKey = entityKey
                )
            )
        ).flowOn(dispatcher)
    }



}
