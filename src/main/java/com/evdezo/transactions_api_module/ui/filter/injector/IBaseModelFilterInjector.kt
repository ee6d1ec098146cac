/*
 * Declares the selector's inputs as a Parcelable, so one object carries them across recreation.
 */
package com.evdezo.transactions_api_module.ui.filter.injector

import android.content.Context
import android.os.Parcelable
import com.evdezo.transactions_api_module.model.filter_cache.BaseModelFilter
import com.evdezo.transactions_api_module.ui.filter.presentation.FilterMode
import com.evdezo.transactions_api_module.ui.filter.presentation.filter_group.IFilterGroup
import com.evdezo.transactions_api_module.ui.filter.state.FilterState

/**
 * Everything a FragmentBaseModelFilterSelector needs; travels in the fragment's arguments.
 */
interface IBaseModelFilterInjector : Parcelable {
    /**
     * Takes a Context because titles and options come from resources and cached data.
     */
    fun filterGroup(context: Context): IFilterGroup
    fun filterMode(): FilterMode
    /**
     * The state shown before the user picks anything.
     */
    fun initialFilterState(): FilterState<BaseModelFilter>
    fun showFilterIcon(): Boolean
    fun userInteractionsEnabled(): Boolean
    /**
     * The number of choices the selector must keep.
     */
    fun minimumSelectionCount(): Int
}
