package com.evdezo.trucks.domain

import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.model.Truck

/**
 * Saves a truck's details; DuplicateLicensePlateException when its new plate is taken.
 */
interface UpdatePartnerTruckDetailsUseCase {

    suspend operator fun invoke(truck: Truck)

    class Factory {
        fun create(repository: TrucksRepository): UpdatePartnerTruckDetailsUseCase = object : UpdatePartnerTruckDetailsUseCase {
            override suspend fun invoke(truck: Truck) =
                repository.updatePartnerTruckDetails(truck)
        }
    }
}
