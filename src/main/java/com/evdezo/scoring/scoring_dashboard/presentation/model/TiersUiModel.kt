/*
 * Holds the user's current tier and, optionally, a partner tier, which defaults to null.
 */
package com.evdezo.scoring.scoring_dashboard.presentation.model

import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers

data class TiersUiModel(
    val currentTier: EnumTiers,
    val partnerTier: EnumTiers? = null
) {

}
