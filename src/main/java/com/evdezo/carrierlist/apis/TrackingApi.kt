package com.evdezo.carrierlist.apis

import com.evdezo.carrierlist.models.RemoteCarrierLocation
import com.evdezo.carrierlist.network.GetLocationRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The tracking service's call for the carriers' last known positions. */
interface TrackingApi {
    @POST("tracking/GetCarriersLocations")
    suspend fun getCarriersLocations(@Body getLocationRequest: GetLocationRequest): List<RemoteCarrierLocation>
}
