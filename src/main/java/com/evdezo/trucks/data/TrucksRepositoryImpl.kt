/*
 * Builds Truck objects by merging partner truck data from the remote source with vehicle models
 * and accessories already held in local preferences, and passes add, update and delete calls on to
 * the remote source. Both list methods share one pipeline: read the two local lists, fetch a page,
 * stop on an empty page, keep trucks whose type is known locally, then combine each one through
 * TrucksDataMapper. Write calls turn HTTP status codes into exceptions.
 */
package com.evdezo.trucks.data

import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.trucks.data.config.Page
import com.evdezo.trucks.data.config.PagedList
import com.evdezo.trucks.data.error.DuplicateLicensePlateException
import com.evdezo.trucks.data.error.NoMoreDataException
import com.evdezo.trucks.data.error.TruckDeletionNotAllowedException
import com.evdezo.trucks.data.model.Truck
import com.evdezo.trucks.data.model.TrucksDataMapper
import com.evdezo.trucks.store.remote.TrucksRemoteDataSource
import com.evdezo.trucks.store.remote.model.TrucksListResponse

/**
 * The local source must already hold vehicle models and accessories, because every read method
 * applies !! to both lists and throws NullPointerException if either is null.
 */
internal class TrucksRepositoryImpl(
    private val remoteDataSource: TrucksRemoteDataSource,
    private val localDataSource: BaseModelPreferenceHelper

) : TrucksRepository {

    /**
     * The returned PagedList reuses pageConfig, but its data can hold fewer items than
     * pageConfig.size() because trucks with unknown types are dropped.
     */
    override suspend fun getPartnerTrucks(partnerKey: String?, pageConfig: Page): PagedList<Truck> {

        val typeList = localDataSource.getDetailedVehicleModels()
        val accessoryList = localDataSource.getAccessories()

        val remoteListResponse = remoteDataSource.getPartnerTrucks(
            partnerKey,
            pageConfig.offset(),
            pageConfig.size()
        )

        // This check runs before filtering, so a page whose trucks are all dropped comes back as
        // an empty PagedList and not as NoMoreDataException.
        assertDataExists(remoteListResponse)

        // Keep only trucks whose type is known locally, paired with that type
        val mapToType = remoteListResponse.data.filter { typeList!!.contains(it.type) }
            .associateWith { getByKey(typeList!!, it.type)!! }

        // Each truck gets only the local accessories whose key appears in its own accessory keys;
        // keys with no local match are silently left out.
        val data = mapToType.map { (truck, type) ->
            TrucksDataMapper.combine(
                truck,
                type,
                accessoryList!!.filter { truck.accessories.contains(it.key) }
            )
        }

        return PagedList(pageConfig, data)

    }

    override suspend fun getPartnerTruckDetails(
        partnerKey: String?,
        truckKey: String?
    ): Truck {
        val typeList = localDataSource.getDetailedVehicleModels()
        val accessoryList = localDataSource.getAccessories()
        val remoteTruck = remoteDataSource.getPartnerTruckDetails(truckKey)
        // No filtering happens here, so a truck whose type getByKey cannot find fails with
        // NullPointerException.
        val type = getByKey(typeList!!, remoteTruck.type)!!

        return TrucksDataMapper.combine(
            remoteTruck,
            type,
            accessoryList!!.filter { remoteTruck.accessories.contains(it.key) }
        )

    }

    override suspend fun updatePartnerTruckDetails(truck: Truck) {
        val remoteModel = TrucksDataMapper.mapToRemoteModel(truck)
        val updateResponse = remoteDataSource.updatePartnerTruckDetails(
            truck.key,
            remoteModel
        )
        // A 409 response maps to DuplicateLicensePlateException and any other code of 400 or
        // above, such as 404, maps to a plain Exception; codes below 400 return normally and the
        // body is ignored.
        when {
            updateResponse.code() == 409 -> {
                throw DuplicateLicensePlateException()
            }
            updateResponse.code() >= 400 -> {
                throw Exception()
            }
        }
    }

    /**
     * Follows the same steps as getPartnerTrucks, except that the remote query is narrowed by
     * plate.
     */
    override suspend fun getPartnerTrucksMatchingPlate(
        partnerKey: String?,
        pageConfig: Page,
        plate: String
    ): PagedList<Truck> {
        val typeList = localDataSource.getDetailedVehicleModels()
        val accessoryList = localDataSource.getAccessories()
        val remoteListResponse = remoteDataSource.getTrucksMatchingPlate(
            partnerKey,
            pageConfig.offset(),
            pageConfig.size(),
            plate
        )

        assertDataExists(remoteListResponse)

        // Keep only trucks whose type is known locally, paired with that type
        val mapToType = remoteListResponse.data.filter { typeList!!.contains(it.type) }
            .associateWith { getByKey(typeList!!, it.type)!! }

        val data = mapToType.map { (truck, type) ->
            TrucksDataMapper.combine(
                truck,
                type,
                accessoryList!!.filter { truck.accessories.contains(it.key) }
            )
        }

        return PagedList(pageConfig, data)

    }

    /**
     * An empty data list means the requested offset is past the last truck, so paging callers
     * should catch NoMoreDataException.
     */
    internal fun assertDataExists(listResponse: TrucksListResponse) {
        if (listResponse.data.isEmpty()) {
            throw NoMoreDataException()
        }
    }

    override suspend fun addPartnerTruck(partnerKey: String?, truck: Truck): Truck {
        val addTruckResponse =
            remoteDataSource.addPartnerTruck(
                partnerKey,
                TrucksDataMapper.mapToRemoteModel(truck)
            )
        // The 409 check comes first; after it, any non-null body counts as success whatever the
        // status, and the result merges the server's truck with the submitted one.
        when {
            addTruckResponse.code() == 409 -> {
                throw DuplicateLicensePlateException()
            }
            addTruckResponse.body() != null -> {
                return TrucksDataMapper.combine(addTruckResponse.body()!!, truck)
            }
            else -> {
                throw Exception()
            }
        }
    }

    override suspend fun deletePartnerTruck(truckKey: String?) {
        val deleteResponse = remoteDataSource.deletePartnerTruck(truckKey)
        // A 409 means the server refused the deletion; any other code of 400 or above raises a
        // plain Exception.
        when {
            deleteResponse.code() == 409 -> {
                throw TruckDeletionNotAllowedException()
            }
            deleteResponse.code() >= 400 -> {
                throw Exception()
            }
        }
    }
}
