/*
 * Carries the settings for one base-model filter selector as a parcelable value, so they can
 * travel in fragment arguments. The starting state defaults to what the builder makes for the
 * mode, and the setters return copies, so calls can be chained, for example
 * FilterSelectorUiConfigurations(app, mode, builder).showIcon(true).minimumSelectionCount(1).
 */
package com.evdezo.transactions_api_module.ui.filter

import android.os.Parcelable
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.state.FilterState
import com.evdezo.transactions_api_module.ui.filter.state.MarketplaceDefaultFilterStateBuilder
import kotlinx.parcelize.Parcelize

/**
 * How one base-model filter selector looks and starts; each setter returns a changed copy.
 */
@Parcelize
data class FilterSelectorUiConfigurations(
    val appName: EnumAppName,
    val filterMode: FilterMode,
    val filterStateBuilder: MarketplaceDefaultFilterStateBuilder,
    val filterState: FilterState<BaseModelFilter> = filterStateBuilder.build(filterMode),
    val userInteractionsEnabled: Boolean = true,
    val minimumSelectionCount: Int = 0,
    val showIcon: Boolean = false
) : Parcelable {

    /**
     * Copies keep the current filterState, so the builder's default is computed only once, when
     * the first instance is made.
     */
    fun filterState(state: FilterState<BaseModelFilter>) = copy(filterState = state)

    fun userInteractionsEnabled(enabled: Boolean) = copy(userInteractionsEnabled = enabled)

    /**
     * The default of 0 lets the user clear every choice.
     */
    fun minimumSelectionCount(count: Int) = copy(minimumSelectionCount = count)

    fun showIcon(show: Boolean) = copy(showIcon = show)
}
