/*
 * Builds the starting filter for an independent carrier from the vehicle type stored in
 * preferences.
 */
package com.evdezo.transactions_api_module.ui.filter.presentation.delegate

import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.Filter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

/**
 * An independent carrier starts on every load type for its own truck type.
 */
class DefaultIOCarrierFilterState(private val preferences: BaseModelPreferenceHelper) : FilterStateFactory {

    /**
     * When no vehicle type is stored, the result is an empty composite filter, so nothing is
     * filtered; the result is never null.
     */
    override fun create(): CompositeFilterState {
        val filters = mutableListOf<Filter>()
        // Holds only the single stored vehicle type.
        preferences.vehicleType?.let { filters.add(VehicleTypeFilter(listOf(it))) }
        return CompositeFilterState.create(CompositeFilter(filters))
    }
}
