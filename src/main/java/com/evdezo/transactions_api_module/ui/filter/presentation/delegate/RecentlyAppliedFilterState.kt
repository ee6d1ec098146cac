/*
 * Supplies the stored recent filter as a FilterStateFactory.
 */
package com.evdezo.transactions_api_module.ui.filter.presentation.delegate

import com.evdezo.transactions_api_module.ui.filter.domain.usecase.GetRecentlyAppliedFilterUseCase
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

/**
 * The filter applied last; null when none is stored.
 */
class RecentlyAppliedFilterState(private val getRecentlyAppliedFilter: GetRecentlyAppliedFilterUseCase) :
    FilterStateFactory {

    /**
     * The use case's result passes through unchanged, null included.
     */
    override fun create(): CompositeFilterState? = getRecentlyAppliedFilter()
}
