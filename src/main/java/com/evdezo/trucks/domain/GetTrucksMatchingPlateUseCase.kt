/*
 * Reads one page of the partner's trucks filtered by plate, forwarding key, page and plate
 * unchanged.
 */
package com.evdezo.trucks.domain

import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.config.Page
import com.evdezo.trucks.data.config.PagedList
import com.evdezo.trucks.data.model.Truck

/**
 * A page of the partner's trucks whose plate matches; NoMoreDataException past the last page.
 */
interface GetTrucksMatchingPlateUseCase {

    suspend operator fun invoke(partnerKey: String?, pageConfig: Page, plate: String): PagedList<Truck>

    class Factory {
        fun create(repository: TrucksRepository): GetTrucksMatchingPlateUseCase = object : GetTrucksMatchingPlateUseCase {
            // How plates match is left to the repository; the plate is passed exactly as typed,
            // with no trimming or case change.
            override suspend fun invoke(partnerKey: String?, pageConfig: Page, plate: String): PagedList<Truck> =
                repository.getPartnerTrucksMatchingPlate(partnerKey, pageConfig, plate)
        }
    }
}
