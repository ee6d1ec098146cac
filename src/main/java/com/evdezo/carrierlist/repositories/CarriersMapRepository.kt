/*
 * Deletes carriers and exposes carrier lists as paged Flows built with Paging 3, using 20-item
 * pages and no placeholders. Every Pager gets a factory that builds a data source reading through
 * CarriersListRepository, so paging logic lives in those sources. getAllCarriersStream instead
 * fetches everything in one call by rewriting the request's paging.
 */
package com.evdezo.carrierlist.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.evdezo.apibasemodule.model.Result
import com.evdezo.carrierlist.apis.CarriersApi
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.models.EnumCarriersListViewType
import com.evdezo.carrierlist.models.RemoteBasicCarrierInfo
import com.evdezo.carrierlist.network.GetCarriersRequest
import com.evdezo.carrierlist.network.Paging
import com.evdezo.carrierlist.pagination.CarriersListDataSource
import com.evdezo.carrierlist.pagination.GetCarriersWithoutLocationsDataSource

import kotlinx.coroutines.flow.Flow

class CarriersMapRepository(
    private val carriersListRepository: CarriersListRepository,
    private val carriersApi: CarriersApi
) {
    private suspend fun deleteCarrier(accountKey: String): Boolean {
        return carriersApi.deleteCarrier(accountKey)
    }

    /**
     * Any exception thrown while reading the key or calling the API becomes Failure with a fixed
     * message. A false return from the API still comes back as Success(false).
     */
    suspend fun deleteCarrier(carrier: Carrier): Result<Boolean> {
        return try {
            val key = carrier.basicCarrierInfo.key
            Result.Success(deleteCarrier(key))
        } catch (e: Exception) {
            Result.Failure("Error deleting Carrier", e)
        }
    }

    fun getCarriersStream(
        getCarriersRequest: GetCarriersRequest,
        enumCarriersListViewType: EnumCarriersListViewType = EnumCarriersListViewType.FleetView
    ): Flow<PagingData<Carrier>> =
        Pager(
            PagingConfig(pageSize = 20, enablePlaceholders = false)
        ) {
            // Pager calls this factory again whenever the current source is invalidated, so each
            // refresh gets a new instance bound to the same request and view type.
            CarriersListDataSource(
              carriersListRepository,
                getCarriersRequest,
                enumCarriersListViewType
            )
        }.flow

    fun getCarriersWithoutLocationsStream(getCarriersRequest: GetCarriersRequest): Flow<PagingData<Carrier>> =
        Pager(
            PagingConfig(pageSize = 20, enablePlaceholders = false)
        ) {
            // Same paging setup as getCarriersStream, but this data source takes no view type.
            GetCarriersWithoutLocationsDataSource(
                carriersListRepository,
                getCarriersRequest
            )
        }.flow


    suspend fun getAllCarriersStream(getCarriersRequest: GetCarriersRequest): List<Carrier> {
        // This mutates the caller's request object, so the Paging(1, -1) value stays on it for any
        // later use of the same request.
        getCarriersRequest.paging = Paging(1, -1)
       return carriersListRepository.getCarriersWithoutLocations(getCarriersRequest)
    }

    suspend fun getCarriers(getCarriersRequest: GetCarriersRequest): List<RemoteBasicCarrierInfo> {
        return carriersApi.getCarriers(getCarriersRequest)
    }
}
