package com.evdezo.carrierlist.apis

import com.evdezo.carrierlist.models.RemoteBasicCarrierInfo
import com.evdezo.carrierlist.network.GetCarriersRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The accounts service's fleet calls (ConstantServiceURLsIdentityModule's BASE_ACCOUNTS). */
interface CarriersApi {
    @POST("partner/GetsUsers")
    suspend fun getCarriers(@Body getCarriersRequest: GetCarriersRequest): List<RemoteBasicCarrierInfo>

    /** True when the carrier left the partner's fleet. */
    @POST("partner/DeleteDriver")
    suspend fun deleteCarrier(@Query("accountKey") accountKey: String): Boolean
}
