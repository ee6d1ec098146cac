package com.evdezo.transactions_api_module.ui.fragments.jobs_list

import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.model.filter_cache.CompositeFilter

/**
 * Everything FragmentJobsList does differently per app: which jobs it lists (filter and display
 * type), its menu, what a tapped job or status opens, and the job action. The app that shows the
 * list hands one in (FragmentJobsList.newInstance).
 */
abstract class JobsListFactory : Parcelable {
    abstract val enumAppName: EnumAppName
    abstract val enumDisplayTransactionsType: EnumDisplayTransactionsType
    abstract val shipmentsFilterModel: ShipmentsFilterModel?
    open val shouldUseSearchFilter: Boolean get() = false
    open val jobActionCommand: JobActionCommand? get() = null

    /**
     * The job last tapped; a status change made from the list is written onto it.
     */
    var currentShipmentModel: TransactionModel? = null

    abstract fun onJobClicked(fragment: Fragment, transactionModel: TransactionModel, position: Int, type: EnumDisplayTransactionsType)
    open fun onStatusClicked(fragment: Fragment, transactionModel: TransactionModel) {}
    open fun handleIntent(intent: Intent) {}
    open fun inflateMenu(menu: Menu, inflater: MenuInflater) {}
    open fun handleOptionsItemSelected(fragment: Fragment, item: MenuItem) {}
    open fun onFilterClicked(fragment: Fragment) {}

    /**
     * onChanged is called when the jobs behind the list change and it must reload.
     */
    open fun observeDataSetChanged(onChanged: () -> Unit) {}

    /**
     * onFiltersApplied gets the filters a filter screen returned, when the list uses the search view.
     */
    open fun handleActivityResult(
        fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?,
        onFiltersApplied: ((CompositeFilter?) -> Unit)? = null
    ) {}

    /**
     * A job's action (e.g. assign a vendor); its result comes back as a fragment result under
     * requestKey, holding resultKey when the list must reload.
     */
    interface JobActionCommand : Parcelable {
        val requestKey: String?
        val resultKey: String?
        operator fun invoke(fragment: Fragment, transactionModel: TransactionModel)
    }
}
