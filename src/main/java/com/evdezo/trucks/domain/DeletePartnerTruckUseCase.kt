package com.evdezo.trucks.domain

import com.evdezo.trucks.data.TrucksRepository

/**
 * Deletes a truck; TruckDeletionNotAllowedException when the server keeps it (in use).
 */
interface DeletePartnerTruckUseCase {

    suspend operator fun invoke(truckKey: String?)

    class Factory {
        fun create(repository: TrucksRepository): DeletePartnerTruckUseCase = object : DeletePartnerTruckUseCase {
            override suspend fun invoke(truckKey: String?) =
                repository.deletePartnerTruck(truckKey)
        }
    }
}
