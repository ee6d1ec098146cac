/*
 * Carrier account key, always required, plus an optional partner key.
 */
package com.evdezo.scoring.scoring_dashboard.domain.model

data class PartnerAndCarrierKeys(
    val carrierKey: String,
    val partnerKey: String?
)
