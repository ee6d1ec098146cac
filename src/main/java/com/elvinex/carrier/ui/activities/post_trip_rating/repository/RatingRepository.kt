package com.elvinex.carrier.ui.activities.post_trip_rating.repository

import com.elvinex.carrier.ui.activities.post_trip_rating.request_models.RatingAnswerModel
import com.elvinex.carrier.ui.activities.post_trip_rating.response_models.SurveyResponseModel

import kotlinx.coroutines.flow.Flow

interface  RatingRepository{

    suspend fun getRatingQuestions(keys:List<String>):Flow<List<SurveyResponseModel>>

    /**
     * submitRating carries the entity key inside each answer, while skipRating takes it directly.
     */
    suspend fun submitRating(surveyKey:String,entityType:String,answers:List<RatingAnswerModel>):Flow<Any?>

    suspend fun skipRating(surveyKey:String,entityType:String,entityKey:String):Flow<Any?>

}
