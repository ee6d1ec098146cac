/*
 * Gives each marketplace filter mode its starting state: the matching filter in its EMPTY value,
 * wrapped in a FilterState typed as BaseModelFilter. The builder holds no fields, so it can be
 * parceled and handed between screens. Any other mode throws InvalidFilterModeException, which
 * names the mode and BaseModelFilter.
 */
package com.evdezo.transactions_api_module.ui.filter.state

import android.os.Parcelable
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import kotlinx.parcelize.Parcelize

/**
 * The marketplace's filters start with nothing selected.
 */
@Parcelize
class MarketplaceDefaultFilterStateBuilder : Parcelable {

    /**
     * FilterState's type parameter is covariant (out T), so each specific filter's state widens to
     * FilterState<BaseModelFilter> here.
     */
    fun build(filterMode: FilterMode): FilterState<BaseModelFilter> = when (filterMode) {
        FilterMode.TRUCK_TYPES -> FilterState.create(VehicleTypeFilter.EMPTY)
        FilterMode.LOAD_TYPES -> FilterState.create(LoadTypeFilter.EMPTY)
        FilterMode.PICK_UP_CITIES -> FilterState.create(PickupCitiesFilter.EMPTY)
        FilterMode.DROP_OFF_CITIES -> FilterState.create(DropOffCitiesFilter.EMPTY)
        else -> throw InvalidFilterModeException(filterMode, BaseModelFilter::class.java)
    }
}
