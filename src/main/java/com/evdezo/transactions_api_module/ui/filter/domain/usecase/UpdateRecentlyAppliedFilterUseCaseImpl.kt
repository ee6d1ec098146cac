/*
 * Stores or removes the last applied marketplace filter in Paper's default book.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState
import io.paperdb.Paper

/**
 * Writes under the key and book that GetRecentAppliedFilterUseCaseImpl reads; null forgets it.
 */
class UpdateRecentlyAppliedFilterUseCaseImpl(private val appName: EnumAppName) : UpdateRecentlyAppliedFilterUseCase {

    /**
     * Writing replaces any filter stored before.
     */
    override fun invoke(filterState: CompositeFilterState?) {
        // Deleting rather than writing null leaves the key absent.
        if (filterState == null) Paper.book().delete(KEY_MOST_RECENT_FILTER)
        else Paper.book().write(KEY_MOST_RECENT_FILTER, filterState)
    }

    private companion object {
        /**
         * The key must stay as it is, or stored filters are lost to the reader.
         */
        const val KEY_MOST_RECENT_FILTER =
            "com.evdezo.transactions_api_module.ui.filter.presentation.delegate.KEY_MOST_RECENT_FILTER"
    }
}
