/*
 * Reads the most recently applied composite filter from the default Paper book and returns null
 * when none is stored or its filter is empty. Before reading, a true "drop_paper_db" preference
 * triggers wiping the book and resetting the flag to false, so the wipe happens once for each time
 * the flag is set.
 */
package com.evdezo.transactions_api_module.ui.filter.domain.usecase

import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.transactions_api_module.ui.filter.state.CompositeFilterState
import com.evdezo.transactions_api_module.utils.isEmpty

import io.paperdb.Paper

class GetRecentAppliedFilterUseCaseImpl constructor(
    private val appName: EnumAppName,
    private val sharedPreferences: BaseModelPreferenceHelper
) : GetRecentlyAppliedFilterUseCase {

    override fun invoke(): CompositeFilterState? {
        if (shouldDropDatabase()) {
            // Destroying the book clears every key stored in it, not only the recent filter key.
            Paper.book().destroy()
            markDatabaseDropped()
        }

        val compositeFilter = Paper.book()
            .read<CompositeFilterState>("com.evdezo.transactions_api_module.ui.filter.presentation.delegate.KEY_MOST_RECENT_FILTER")
        // A stored filter with an empty filter counts as nothing applied, the same as a missing
        // entry.
        if (compositeFilter?.filter?.isEmpty == true) return null

        return compositeFilter
    }

    private fun shouldDropDatabase(): Boolean {
        return sharedPreferences.getBooleanValue("drop_paper_db")
    }

    private fun markDatabaseDropped() {
        sharedPreferences.putKeyValuePairBoolean("drop_paper_db", false)
    }
}
