/*
 * Declares the per-persona hooks a shipments list screen calls: a logging name, a tutorial flag,
 * building the list adapter and view model, logging an empty result, and lifecycle callbacks
 * forwarded from the host.
 */
package com.elvinex.carrier.injection.screen.display_shipments

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import com.elvinex.carrier.ui.activities.display_shipments.ViewModelDisplayShipments
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import kotlinx.coroutines.CoroutineScope

interface DisplayShipmentsScreenBehavior {
    fun getScreenNameForLogging(): String?
    fun shouldShowTutorial(): Boolean
    /**
     * The coroutine scope and first-item callback default to null, so callers may leave them out.
     */
    fun initializeDisplayTransactionsAdapter(context: Context, navigationHelper: NavigationHelper, coroutineScope: CoroutineScope? = null, onFirstItemReadyCallback: ((View) -> Unit)? = null): DisplayTransactionsAdapter
    fun initializeViewModel(lifecycleOwner: ViewModelStoreOwner): ViewModelDisplayShipments
    fun logNoTransactions()
    fun onPause()
    fun onResume()
    fun onStop()
}
