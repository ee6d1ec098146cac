package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState

/** The marketplace filter applied last, or null when none with a selection is stored. */
interface GetRecentlyAppliedFilterUseCase {
    operator fun invoke(): CompositeFilterState?
}
