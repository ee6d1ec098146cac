/*
 * Declares a suspending use case returning a tier for each string key.
 */
package com.evdezo.scoring.scoring_dashboard.domain

import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers

interface GetTiersUseCase {
    suspend operator fun invoke(): Map<String, EnumTiers>
}
