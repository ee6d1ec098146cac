package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

/** Stores the marketplace filter just applied, so the next visit starts from it. */
interface UpdateRecentlyAppliedFilterUseCase {
    operator fun invoke(filterState: CompositeFilterState?)
}
