/*
 * Reads one page of the partner's trucks by forwarding the key and page to the repository. The
 * caller asks for the next page by editing the page held in the returned list.
 */
package com.evdezo.trucks.domain

import com.evdezo.trucks.data.TrucksRepository
import com.evdezo.trucks.data.config.Page
import com.evdezo.trucks.data.config.PagedList
import com.evdezo.trucks.data.model.Truck

/**
 * A page of the partner's trucks; NoMoreDataException past the last page.
 */
interface GetPartnerTrucksUseCase {

    suspend operator fun invoke(partnerKey: String?, pageConfig: Page): PagedList<Truck>

    class Factory {
        fun create(repository: TrucksRepository): GetPartnerTrucksUseCase = object : GetPartnerTrucksUseCase {
            override suspend fun invoke(partnerKey: String?, pageConfig: Page): PagedList<Truck> =
                repository.getPartnerTrucks(partnerKey, pageConfig)
        }
    }
}
