package com.evdezo.trucks.domain

import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.model.Truck

/**
 * Adds a truck to the partner's fleet and gives it back as saved; DuplicateLicensePlateException when its plate is taken.
 */
interface AddPartnerTruckUseCase {

    suspend operator fun invoke(partnerKey: String?, truck: Truck): Truck

    class Factory {
        fun create(repository: TrucksRepository): AddPartnerTruckUseCase = object : AddPartnerTruckUseCase {
            override suspend fun invoke(partnerKey: String?, truck: Truck): Truck =
                repository.addPartnerTruck(partnerKey, truck)
        }
    }
}
