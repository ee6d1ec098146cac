/*
 * Builds the filter group for a marketplace selector's mode and hands the selector its other
 * settings straight from FilterSelectorUiConfigurations. filterGroup reads the cached vehicles and
 * cities from BaseModelPreferenceHelper on every call, so each group holds the cache as it was at
 * that call. Each group pairs a title and its options with a function that turns a selection into
 * that mode's filter type.
 */
package com.evdezo.transactions_api_module.ui.filter.injector

import android.content.Context
import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.ResourcesUtilsImpl
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.R
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.model.filter_cache.DropOffCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.LoadTypeFilter
import com.evdezo.transactions_api_module.model.filter_cache.PickupCitiesFilter
import com.evdezo.transactions_api_module.model.filter_cache.VehicleTypeFilter
import com.evdezo.transactions_api_module.ui.filter.FilterSelectorUiConfigurations
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.ResolutionMode
import com.evdezo.transactions_api_module.ui.filter.domain.usecase.ResolvePortsNameUseCaseImpl
import com.evdezo.transactions_api_module.ui.filter.error.InvalidFilterModeException
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.presentation.filter_group.IFilterGroup
import kotlinx.parcelize.Parcelize

/**
 * The marketplace's filters: truck types and cities from the cached statics, load types with
 * import and export shown as one "ports" choice.
 */
@Parcelize
class MarketplaceBaseModelFilterInjector(private val uiConfigurations: FilterSelectorUiConfigurations) :
    IBaseModelFilterInjector {

    /**
     * Any mode other than these four throws InvalidFilterModeException.
     */
    override fun filterGroup(context: Context): IFilterGroup {
        val statics = BaseModelPreferenceHelper(context, uiConfigurations.appName)
        return when (val mode = uiConfigurations.filterMode) {
            FilterMode.TRUCK_TYPES -> Group(context.getString(R.string.filter_truck_types), statics.vehicles) { VehicleTypeFilter(it) }
            // Pick-up and drop-off groups share the same city list but make different filter
            // types, so the mapper can tell them apart.
            FilterMode.PICK_UP_CITIES -> Group(context.getString(R.string.filter_pickup_cities), statics.cities) { PickupCitiesFilter(it) }
            FilterMode.DROP_OFF_CITIES -> Group(context.getString(R.string.filter_drop_off_cities), statics.cities) { DropOffCitiesFilter(it) }
            FilterMode.LOAD_TYPES -> {
                val resources = ResourcesUtilsImpl(context)
                val ports = ResolvePortsNameUseCaseImpl(resources)
                // One option per EnumTransactionType, keyed by the enum's value and named with its
                // localised text.
                val loadTypes = EnumTransactionType.values().map {
                    BaseModel().apply { key = it.value; name = resources.getString(EnumTransactionType.getEnumTransactionTypeString(it)) }
                }
                // Options are merged, so import and export show as one choice; a selection is
                // split again, so the stored filter holds the real import and export types.
                Group(context.getString(R.string.filter_load_types), ports(ResolutionMode.MERGE, loadTypes)) {
                    LoadTypeFilter(ports(ResolutionMode.SPLIT, it))
                }
            }
            else -> throw InvalidFilterModeException(mode, BaseModelFilter::class.java)
        }
    }

    /**
     * The getters below pass the configuration through unchanged.
     */
    override fun filterMode(): FilterMode = uiConfigurations.filterMode

    override fun initialFilterState() = uiConfigurations.filterState

    override fun showFilterIcon(): Boolean = uiConfigurations.showIcon

    override fun userInteractionsEnabled(): Boolean = uiConfigurations.userInteractionsEnabled

    override fun minimumSelectionCount(): Int = uiConfigurations.minimumSelectionCount

    /**
     * Groups here never have an icon.
     */
    private class Group(
        override val title: String,
        override val options: List<BaseModel>,
        private val filterOf: (List<BaseModel>) -> BaseModelFilter
    ) : IFilterGroup {
        override val icon: Int? = null
        override fun toFilter(selected: List<BaseModel>): BaseModelFilter = filterOf(selected)
    }
}
