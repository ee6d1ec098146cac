package com.evdezo.transactions_api_module.ui.filter.state

import android.os.Parcelable
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter
import com.evdezo.transactions_api_module.model.filter_cache.Filter
import kotlinx.parcelize.Parcelize

/**
 * The filters applied together on the marketplace; each one can be read back as its own state.
 */
@Parcelize
class CompositeFilterState(val filter: CompositeFilter) : Parcelable {

    fun <T : Filter> findStateOfType(type: Class<T>): FilterState<T>? =
        filter.findFilterOfType(type)?.let { FilterState.create(it) }

    companion object {
        @JvmStatic
        fun create(filter: CompositeFilter): CompositeFilterState = CompositeFilterState(filter)
    }
}
