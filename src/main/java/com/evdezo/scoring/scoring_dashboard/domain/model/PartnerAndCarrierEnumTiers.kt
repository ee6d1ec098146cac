/*
 * Pairs the partner's tier with the carrier's tier as one value.
 */
package com.evdezo.scoring.scoring_dashboard.domain.model

data class PartnerAndCarrierEnumTiers(val partnerEnumTiers: EnumTiers, val carrierEnumTiers: EnumTiers)
