/*
 * Maps a FilterMode to its starting FilterState: FULFILLED_BY starts from FulfilledByFilter.ALL,
 * while TAGS, STATUS and COMMODITY start from their EMPTY filters. The class is a no-argument
 * function object, so callers invoke it to get the default state for the mode fixed at
 * construction.
 */
package com.evdezo.transactions_api_module.ui.filter.decorator.job_filter.state

import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.CommodityTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.FulfilledByFilter
import com.evdezo.transactions_api_module.model.filter_cache.ShipmentStatusFilter
import com.evdezo.transactions_api_module.model.filter_cache.TagsFilter
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.state.FilterState

/**
 * Builds the default filter state for the given job filter mode.
 */
internal class DefaultFilterMode(
    private val filterMode: FilterMode
) : () -> FilterState<BaseModelFilter> {

    override fun invoke(): FilterState<BaseModelFilter> {
        return when (filterMode) {
            FilterMode.FULFILLED_BY -> {
                // FULFILLED_BY is the only mode here whose default is ALL rather than EMPTY.
                val filter = FulfilledByFilter.ALL
                FilterState.create(filter)
            }

            FilterMode.TAGS -> {
                val filter = TagsFilter.EMPTY
                FilterState.create(filter)
            }

            FilterMode.STATUS -> {
                val filter = ShipmentStatusFilter.EMPTY
                FilterState.create(filter)
            }

            FilterMode.COMMODITY -> {
                val filter = CommodityTypeFilter.EMPTY
                FilterState.create(filter)
            }

            else -> {
                // Modes without a default throw, carrying the mode and the BaseModelFilter class,
                // instead of returning a state that matches no filter type.
                throw InvalidFilterModeException(
                    filterMode,
                    BaseModelFilter::class.java
                )
            }
        }
    }
}
