/*
 * Keeps the applied value of one base-model filter and publishes it as FilterUiState.
 * editAppliedFilter opens a multi-select built from the group's options and the current choice;
 * updateAppliedFilter turns the names picked there into a new filter. The updated state carries a
 * notify flag, which is true only for a change the user made through this selector, and false for
 * the initial state and for states set from outside.
 */
package com.evdezo.transactions_api_module.ui.filter.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdezo.base_module.components.filters.MultiSelectBaseModel
import com.evdezo.base_module.model.BaseModel
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.ui.filter.presentation.filter_group.IFilterGroup
import com.evdezo.transactions_api_module.ui.filter.presentation.state.FilterUiState
import com.evdezo.transactions_api_module.ui.filter.state.FilterState

/**
 * Holds the applied value of one base-model filter and turns the user's choice into a new one.
 */
class BaseModelFilterSelectorViewModel(
    private val filterGroup: IFilterGroup,
    initialFilterState: FilterState<BaseModelFilter>
) : ViewModel() {

    /**
     * Read from the group on every access.
     */
    val filtersTitle: String get() = filterGroup.title
    val filterIcon: Int? get() = filterGroup.icon

    /**
     * The latest applied state, which every method below reads or replaces.
     */
    private var appliedFilterState = initialFilterState
    /**
     * Built from the constructor argument, so it does not depend on initialisation order; notify
     * is false because nothing has changed yet.
     */
    private val _filterUiState = MutableLiveData<FilterUiState>(updatedState(initialFilterState, false))
    val filterUiState: LiveData<FilterUiState> = _filterUiState

    fun editAppliedFilter() {
        val options = filterGroup.options
        val model = MultiSelectBaseModel()
        model.title = filterGroup.title
        model.baseModelArrayList = ArrayList(options)
        // Indexes into options; for options [A, B, C] and a filter holding C's key this gives [2].
        // indexOf returns the first equal option.
        model.selectedItems = appliedOptions(options).mapTo(ArrayList()) { options.indexOf(it) }
        _filterUiState.value = FilterUiState.EditAppliedFilterUiState(model)
    }

    fun updateAppliedFilter(selectedItemNames: List<String>) {
        // Matched by name, so options sharing a name are all selected; an empty list gives a
        // filter with nothing chosen.
        val selected = filterGroup.options.filter { it.name in selectedItemNames }
        appliedFilterState = FilterState.create(filterGroup.toFilter(selected))
        _filterUiState.value = updatedState(appliedFilterState, true)
    }

    /**
     * For a state set from outside, such as a reset; it replaces the applied state without
     * notifying.
     */
    fun updateAppliedFilterState(filterState: FilterState<BaseModelFilter>) {
        appliedFilterState = filterState
        _filterUiState.value = updatedState(filterState, false)
    }

    /** The options whose key the filter holds, so a merged option shows once. */
    private fun appliedOptions(options: List<BaseModel>, state: FilterState<BaseModelFilter> = appliedFilterState): List<BaseModel> {
        // Matching by key rather than by the model object lets a filter restored from storage
        // still match.
        val keys = state.filter.filtersList.map { it.key }
        return options.filter { it.key in keys }
    }

    private fun updatedState(state: FilterState<BaseModelFilter>, notify: Boolean): FilterUiState {
        // Falls back to the filter's own models when no option matches them, for example when the
        // options are not loaded, so the text still shows the choice.
        val names = appliedOptions(filterGroup.options, state).ifEmpty { state.filter.filtersList }
        // No choice gives null text rather than an empty string.
        val text = names.joinToString(", ", transform = BaseModelNameSelector).ifEmpty { null }
        return FilterUiState.UpdatedAppliedFilterUiState(state, text, notify)
    }

    class Factory {
        fun create(filterGroup: IFilterGroup, initialFilterState: FilterState<BaseModelFilter>) =
            BaseModelFilterSelectorViewModel(filterGroup, initialFilterState)
    }
}
