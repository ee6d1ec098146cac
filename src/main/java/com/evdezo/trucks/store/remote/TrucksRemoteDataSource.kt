/*
 * Retrofit interface for the account service's vehicle endpoints. It lists a partner's trucks page
 * by page, optionally filtered by plate, and it adds, reads, updates and deletes a single truck.
 * Every method is a suspend function, so callers must run it from a coroutine. The Factory
 * companion gets a Retrofit instance from RetrofitFactory with the service base URL, and the
 * relative paths below are resolved against that URL.
 */
package com.evdezo.trucks.store.remote

import android.content.Context
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.trucks.store.remote.model.TruckRemoteModel
import com.evdezo.trucks.store.remote.model.TrucksListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TrucksRemoteDataSource {

    @GET("v1/accounts/{partner_key}/vehicles")
    suspend fun getPartnerTrucks(
        @Path("partner_key") partnerKey: String?,
        @Query("page") pageNumber: Int,
        @Query("size") pageSize: Int
    ): TrucksListResponse

    /**
     * Same path as getPartnerTrucks; the extra plate query parameter narrows the page to matching
     * trucks.
     */
    @GET("v1/accounts/{partner_key}/vehicles")
    suspend fun getTrucksMatchingPlate(
        @Path("partner_key") partnerKey: String?,
        @Query("page") pageNumber: Int,
        @Query("size") pageSize: Int,
        @Query("plate") plate: String,
    ): TrucksListResponse

    /**
     * This posts under partners rather than accounts and returns the raw Response, so the caller
     * checks the status before reading the created model.
     */
    @POST("v1/partners/{partner_key}/vehicles")
    suspend fun addPartnerTruck(
        @Path("partner_key") partnerKey: String?,
        @Body truckRemoteModel: TruckRemoteModel
    ): Response<TruckRemoteModel>

    @GET("v1/vehicles/{truck_key}")
    suspend fun getPartnerTruckDetails(
        @Path("truck_key") truckKey: String?
    ): TruckRemoteModel

    /**
     * Only the HTTP status matters here, because the body is discarded as Unit.
     */
    @PUT("v1/vehicles/{truck_key}")
    suspend fun updatePartnerTruckDetails(
        @Path("truck_key") truckKey: String,
        @Body truckRemoteModel: TruckRemoteModel
    ): Response<Unit>

    @DELETE("v1/vehicles/{truck_key}")
    suspend fun deletePartnerTruck(
        @Path("truck_key") truckKey: String?
    ): Response<Unit>

    companion object Factory {
        fun create(context: Context, appName: EnumAppName): TrucksRemoteDataSource =
            RetrofitFactory.create(
                context,
                appName,
                "https://accounts.freight-portal.example/api/"
            ).create(TrucksRemoteDataSource::class.java)
    }
}
