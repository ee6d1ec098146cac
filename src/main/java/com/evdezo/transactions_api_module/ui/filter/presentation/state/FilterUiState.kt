package com.evdezo.transactions_api_module.ui.filter.presentation.state

import com.evdezo.base_module.components.filters.MultiSelectBaseModel
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.ui.filter.state.FilterState

sealed class FilterUiState {
    /** The choices to edit, with the applied ones selected. */
    class EditAppliedFilterUiState(val filtersModel: MultiSelectBaseModel) : FilterUiState()

    /** The applied filter and its names; observers hear of it only when the user chose it. */
    class UpdatedAppliedFilterUiState(
        val filterState: FilterState<BaseModelFilter>,
        val appliedFiltersText: String?,
        val shouldNotifyObservers: Boolean
    ) : FilterUiState()
}
