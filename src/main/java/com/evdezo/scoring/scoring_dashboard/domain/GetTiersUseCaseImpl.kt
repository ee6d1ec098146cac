/*
 * Builds one tier per tag group. It fetches tags from GetTagsUseCase, converts each tag's key to
 * an EnumTiers and keeps the highest tier under each map key.
 */
package com.evdezo.scoring.scoring_dashboard.domain

import com.evdezo.base_module.model.BaseModel
import com.evdezo.scoring.scoring_dashboard.domain.model.EnumTiers
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.GetTagsUseCase

class GetTiersUseCaseImpl(
    private val getTagsUseCase: GetTagsUseCase
) : GetTiersUseCase {
    override suspend fun invoke() = getTiers(getTagsUseCase.invoke())

    private fun getTiers(tagsMap: Map<String, List<BaseModel>>) =
        mutableMapOf<String, EnumTiers>().apply {
            // Folding starts from NoTier, so a group with an empty tag list stores NoTier.
            tagsMap.forEach { entry ->
                entry.value.fold(EnumTiers.NoTier) { acc, baseModel ->
                    getHighestTier(acc, EnumTiers.findByKey(baseModel.key))
                }.apply {
                    put(key = entry.key, value = this)
                }
            }
        }

    /**
     * Given tiers with indexes 2 and 1, this returns the index-1 tier. On equal indexes, the first
     * argument, which is the running fold result, is kept.
     */
    private fun getHighestTier(tierOne: EnumTiers, tierTwo: EnumTiers) =
        if (tierOne isHigherThan tierTwo) tierOne else tierTwo

    // A lower (or equal) index ranks as the higher tier
    private infix fun EnumTiers.isHigherThan(tier: EnumTiers) = index <= tier.index
}
