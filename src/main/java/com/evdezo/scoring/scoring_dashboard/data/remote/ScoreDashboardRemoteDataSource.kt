/*
 * Retrofit endpoint for score components. A call POSTs the request as the JSON body, suspends
 * until the reply arrives and returns it decoded as a list of per-component responses.
 */
package com.evdezo.scoring.scoring_dashboard.data.remote

import com.evdezo.scoring.scoring_dashboard.data.remote.model.GetCarrierScoreComponentsResponseModel
import com.evdezo.scoring.scoring_dashboard.data.remote.model.GetScoreComponentsRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The scoring service (https://scoring.services.example/api/). */
interface ScoreDashboardRemoteDataSource {
    @POST("scoring/GetScoreComponents")
    suspend fun getScoreComponents(@Body request: GetScoreComponentsRequest): List<GetCarrierScoreComponentsResponseModel>
}
