/*
 * Builds the whole rating dependency chain on each create call: a Retrofit client configured from
 * the context and app name, the remote API interface, one repository that runs on the IO
 * dispatcher, and the two use cases that share that repository. The returned model is always a
 * RatingsViewModel, whatever modelClass asks for.
 */
package com.elvinex.carrier.ui.activities.post_trip_rating.view_model

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elvinex.carrier.ui.activities.post_trip_rating.remote_data_source.RatingsRemoteDataSource
import com.elvinex.carrier.ui.activities.post_trip_rating.repository.RatingRepository
import com.elvinex.carrier.ui.activities.post_trip_rating.repository.RatingRepositoryImp
import com.elvinex.carrier.ui.activities.post_trip_rating.use_cases.GetRatingQuestionsUseCase
import com.elvinex.carrier.ui.activities.post_trip_rating.use_cases.SubmitRatingUseCase
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName

import kotlinx.coroutines.Dispatchers

class RatingsViewModelFactory(
    private val appName : EnumAppName,
    private val context : Context
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because modelClass is never inspected.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

    val retrofit = RetrofitFactory.create(context, appName, "https://reviews.ratings-service.example/api/")
    val remoteDataSource = retrofit.create(RatingsRemoteDataSource::class.java)
    // A single repository instance backs both use cases, so questions and submissions go through
    // the same remote data source.
    val repo : RatingRepository = RatingRepositoryImp(remoteDataSource, Dispatchers.IO)
    val getRatingQuestionsUseCase = GetRatingQuestionsUseCase(repository = repo)
    val submitRating = SubmitRatingUseCase(repository = repo)

    return RatingsViewModel(getRatingQuestionsUseCase, submitRating) as T
    }

}
