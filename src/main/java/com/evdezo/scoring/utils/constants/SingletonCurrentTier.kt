package com.evdezo.scoring.utils.constants

import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers

/**
 * Process-wide mutable state; both tiers read NoTier until assigned.
 */
object SingletonCurrentTier {
    // Object used for scoring Library to detect the current Driver's Tier and the Driver Partner Tier
    var enumTiers = EnumTiers.NoTier
    var partnerTier = EnumTiers.NoTier
}
