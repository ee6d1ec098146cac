/*
 * Reads one of the partner's trucks by key: the factory's object forwards both keys, nullable as
 * given, and returns the repository's Truck unchanged.
 */
package com.evdezo.trucks.domain

import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.model.Truck

/**
 * One truck, read from the server.
 */
interface GetPartnerTruckDetailsUseCase {

    suspend operator fun invoke(partnerKey: String?, truckKey: String?): Truck

    class Factory {
        fun create(repository: TrucksRepository): GetPartnerTruckDetailsUseCase = object : GetPartnerTruckDetailsUseCase {
            override suspend fun invoke(partnerKey: String?, truckKey: String?): Truck =
                repository.getPartnerTruckDetails(partnerKey, truckKey)
        }
    }
}
