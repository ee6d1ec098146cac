/*
 * Picks the partner and carrier tiers out of the full tier map returned by GetTiersUseCase. Each
 * tier is looked up under the key that PartnerAndCarrierKeys supplies.
 */
package com.evdezo.scoring.scoring_dashboard.domain

import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.scoring.scoring_dashboard.domain.model.PartnerAndCarrierEnumTiers
import com.evdezo.scoring.scoring_dashboard.domain.model.PartnerAndCarrierKeys

class GetPartnerAndCarrierTiersUseCaseImpl(
    private val getTiersUseCase: GetTiersUseCase,
    private val keys: PartnerAndCarrierKeys
) : GetPartnerAndCarrierTiersUseCase {
    override suspend operator fun invoke(): PartnerAndCarrierEnumTiers {
        val tiers = getTiersUseCase.invoke()
        // A key absent from the map yields NoTier instead of failing.
        return PartnerAndCarrierEnumTiers(
            partnerEnumTiers = tiers[keys.partnerKey] ?: EnumTiers.NoTier,
            carrierEnumTiers = tiers[keys.carrierKey] ?: EnumTiers.NoTier
        )
    }
}
