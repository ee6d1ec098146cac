package com.elvinex.carrier.ui.activities.post_trip_rating.remote_data_source

import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.RatingIssuesRequestModel
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.SkipRatingRequestModel
import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.SubmitRatingRequestModel
import com.elvinex.carrier.ui.activities.post_trip_rating.response_models.SurveyResponseModel

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoints, relative to the base URL. A non-2xx reply throws HttpException from the
 * suspend call.
 */
interface RatingsRemoteDataSource {

    @POST("reviews/GetSurveys")
    suspend fun getSurvey(
        @Body ratingIssuesRequestModel: RatingIssuesRequestModel
    ): List<SurveyResponseModel>

    /**
     * The reply body is not mapped to a type; callers only learn success or failure.
     */
    @POST("reviews/AddAnswers")
    suspend fun submitRating(
        @Body submitRatingRequestModel: SubmitRatingRequestModel
    ): Any
    @POST("reviews/SkipReview")
    suspend fun skipRating(
        @Body skipRatingRequestModel: SkipRatingRequestModel
    ): Any

}
