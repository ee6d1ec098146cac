package com.evdezo.trucks.data

import android.content.Context
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.trucks.data.config.Page
import com.evdezo.trucks.data.config.PagedList
import com.evdezo.trucks.data.model.Truck
import com.evdezo.trucks.store.remote.TrucksRemoteDataSource

/**
 * A partner's trucks: read a page of them (all, or those whose plate matches), read one, add,
 * update and delete. Vehicle types and accessories come from the statics cached on the device.
 */
interface TrucksRepository {

    suspend fun getPartnerTrucks(partnerKey: String?, pageConfig: Page): PagedList<Truck>

    suspend fun getPartnerTruckDetails(partnerKey: String?, truckKey: String?): Truck

    suspend fun updatePartnerTruckDetails(truck: Truck)

    suspend fun getPartnerTrucksMatchingPlate(partnerKey: String?, pageConfig: Page, plate: String): PagedList<Truck>

    suspend fun addPartnerTruck(partnerKey: String?, truck: Truck): Truck

    suspend fun deletePartnerTruck(truckKey: String?)

    class Factory {
        fun create(context: Context, appName: EnumAppName): TrucksRepository =
            TrucksRepositoryImpl(
                TrucksRemoteDataSource.create(context, appName),
                BaseModelPreferenceHelper(context, appName)
            )
    }
}

/** The model of the list whose key is the given one (ignoring case), or null. */
internal fun getByKey(list: List<BaseModel>, key: String): BaseModel? =
    list.firstOrNull { it.key.equals(key, ignoreCase = true) }

/** Whether the list holds a model with the given key. */
internal fun List<BaseModel>.contains(key: String): Boolean = getByKey(this, key) != null
