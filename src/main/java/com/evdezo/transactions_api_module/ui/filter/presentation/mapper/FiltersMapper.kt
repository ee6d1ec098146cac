/*
 * Converts applied filter states into the ShipmentsFilterModel that a loads request sends, with
 * helpers to pull keys out of filters. Each part of a CompositeFilter is found by its filter type,
 * so different filters over the same models, such as pick-up and drop-off cities, fill different
 * fields. Empty lists and blank text become null, so a cleared filter leaves its field unset
 * rather than sending an empty value.
 */
package com.evdezo.transactions_api_module.ui.filter.presentation.mapper

import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.BookingNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.CommodityTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.ContainerIdFilter
import com.evdezo.transactions_api_module.model.filter_cache.DateFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.FromDateFilter
import com.evdezo.transactions_api_module.model.filter_cache.FulfilledByFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadNumberFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.ShipmentStatusFilter
import com.evdezo.transactions_api_module.model.filter_cache.TagsFilter
import com.evdezo.transactions_api_module.model.filter_cache.ToDateFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

/**
 * Turns the applied filters into the loads request's filter model and into analytics values.
 */
object FiltersMapper {

    /** The keys of the chosen models; none for a missing filter. */
    @JvmStatic
    fun toKeys(filter: BaseModelFilter?): List<String> = filter?.filtersList.orEmpty().map { it.key }

    @JvmName("keysOf")
    fun BaseModelFilter?.toKeys(): List<String> = toKeys(this)

    /** A picked date ("yyyy-MM-dd'T'HH:mm:ss") as the from or to filter of its mode. */
    @JvmStatic
    fun toDateFilter(value: CharSequence, filterMode: FilterMode): DateFilter = when (filterMode) {
        // The text is stored as given; any mode other than the two date modes throws.
        FilterMode.DATE_FROM -> FromDateFilter(value.toString())
        FilterMode.DATE_TO -> ToDateFilter(value.toString())
        else -> throw InvalidFilterModeException(filterMode, DateFilter::class.java)
    }

    /** The filter without its empty parts, so filters differing only in those compare equal. */
    @JvmStatic
    fun discardEmptyFilters(filter: CompositeFilter?): CompositeFilter? =
        filter?.let { CompositeFilter(it.filtersList.orEmpty().filterNot { part -> part.isEmpty }) }

    /**
     * The request's filter fields from the applied filters, on a copy of the given model so its
     * tab settings (transaction type, my shippers, recommended) stay.
     */
    @JvmStatic
    fun toShipmentsFilter(filter: CompositeFilter, shipmentsFilterModel: ShipmentsFilterModel): ShipmentsFilterModel =
        shipmentsFilterModel.clone().apply {
            // keysOf gives null when the filter is absent or empty, so the request has no vehicles
            // field at all rather than an empty list.
            vehicles = keysOf(filter, VehicleTypeFilter::class.java)
            transactionTypes = keysOf(filter, LoadTypeFilter::class.java)
            pickupCities = keysOf(filter, PickupCitiesFilter::class.java)
            dropOffCities = keysOf(filter, DropOffCitiesFilter::class.java)
            commodities = keysOf(filter, CommodityTypeFilter::class.java)
            statuses = keysOf(filter, ShipmentStatusFilter::class.java)
            fulfilledBy = keysOf(filter, FulfilledByFilter::class.java)
            tags = keysOf(filter, TagsFilter::class.java)
            // Blank text becomes null, so a cleared field sent as "" does not filter on an empty
            // id.
            shipmentId = filter.findFilterOfType(LoadNumberFilter::class.java)?.value?.ifBlank { null }
            bookingNumber = filter.findFilterOfType(BookingNumberFilter::class.java)?.value?.ifBlank { null }
            containerId = filter.findFilterOfType(ContainerIdFilter::class.java)?.value?.ifBlank { null }
            from = filter.findFilterOfType(FromDateFilter::class.java)?.value?.ifBlank { null }
            to = filter.findFilterOfType(ToDateFilter::class.java)?.value?.ifBlank { null }
            // Marks whether any filter is applied, as CompositeFilter.isEmpty decides.
            filtered = !filter.isEmpty
        }

    /**
     * Starts from a default model, so no tab settings are carried over.
     */
    fun CompositeFilter.toShipmentsFilter(): ShipmentsFilterModel = toShipmentsFilter(this, ShipmentsFilterModel())

    /** No state gives the unfiltered model. */
    @JvmStatic
    fun toShipmentsFilter(filterState: CompositeFilterState?): ShipmentsFilterModel =
        filterState?.filter?.toShipmentsFilter() ?: ShipmentsFilterModel()

    @JvmName("shipmentsFilterOf")
    fun CompositeFilterState?.toShipmentsFilter(): ShipmentsFilterModel = toShipmentsFilter(this)

    /**
     * Takes the part of the given type that findFilterOfType returns; models keyed "3" and "7"
     * give ["3", "7"], and a present but empty filter gives null.
     */
    private fun keysOf(filter: CompositeFilter, type: Class<out BaseModelFilter>): ArrayList<String>? =
        filter.findFilterOfType(type)?.filtersList?.ifEmpty { null }?.mapTo(ArrayList()) { it.key }
}
