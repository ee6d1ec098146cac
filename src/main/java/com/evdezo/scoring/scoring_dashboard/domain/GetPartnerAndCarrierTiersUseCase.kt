/*
 * Declares a suspending use case that returns the partner and carrier tiers.
 */
package com.evdezo.scoring.scoring_dashboard.domain

import com.evdezo.scoring.scoring_dashboard.domain.model.PartnerAndCarrierEnumTiers

interface GetPartnerAndCarrierTiersUseCase {
    suspend operator fun invoke(): PartnerAndCarrierEnumTiers
}
