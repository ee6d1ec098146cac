package com.evdezo.transactions_api_module.ui.filter.presentation.delegate

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.Filter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

/**
 * An import/export carrier starts on port loads (import and export) for its own truck type.
 */
class DefaultIOCarrierFilterState(private val preferences: BaseModelPreferenceHelper) : FilterStateFactory {

    override fun create(): CompositeFilterState {
        val ports = listOf(EnumTransactionType.Import, EnumTransactionType.Export).map { BaseModel(it.value, it.value) }
        val filters = mutableListOf<Filter>(LoadTypeFilter(ports))
        preferences.vehicleType?.let { filters.add(VehicleTypeFilter(listOf(it))) }
        return CompositeFilterState.create(CompositeFilter(filters))
    }
}
