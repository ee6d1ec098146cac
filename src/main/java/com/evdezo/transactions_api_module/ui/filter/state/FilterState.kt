package com.evdezo.transactions_api_module.ui.filter.state

import android.os.Parcelable
import com.evdezo.transactions_api_module.model.filter_cache.Filter
import kotlinx.parcelize.Parcelize

/**
 * The applied value of one filter, handed between the filter screens.
 */
@Parcelize
class FilterState<out T : Filter>(val filter: T) : Parcelable {
    companion object {
        @JvmStatic
        fun <T : Filter> create(filter: T): FilterState<T> = FilterState(filter)
    }
}
