/*
 * Supplies the partner-side behavior of the display-shipments screen: it builds the screen's view
 * model and the shipment list adapter, routes row taps to shipment details and sends Mixpanel
 * events. A tapped row opens details in one of two ways. Shipments needing action go through a
 * result launcher, and an OK result refreshes the fragment. All others are plain navigation. The
 * launcher is registered in the constructor, so AndroidX requires this object to be created before
 * the fragment is started.
 */
package com.elvinex.carrier.injection.screen.display_shipments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.ui.activities.display_shipments.FragmentDisplayShipments
import com.elvinex.carrier.ui.activities.display_shipments.ViewModelDisplayShipments
import com.elvinex.carrier.ui.activities.display_shipments.ViewModelDisplayShipmentsFactory
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.components.text_views.timer.injection.TimerInjector
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

class PartnerDisplayShipmentsScreenBehavior(
    client: FragmentDisplayShipments,
    private val tabPosition: Int,
    private val carrierOrPartnerUserAccountKey: String,
    private val partnerUserMobileNumber: String,
    private val isPrimeUser: Boolean,
    private val viewType: DisplayTransactionsAdapter.ViewType,
    private val shipmentFilterModel: ShipmentsFilterModel,
    private val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    private val mixpanelAPI: MixpanelAPI,
    private val timerInjectorProvider: (CoroutineScope?) -> TimerInjector,
) : DisplayShipmentsScreenBehavior {

    /**
     * Held weakly so the result callback does not keep the fragment alive; if the fragment is
     * already collected, the refresh is skipped without error.
     */
    private val mClient: WeakReference<FragmentDisplayShipments> = WeakReference(client)

    // Refreshes the list when the shipment details screen reports a change
    private val shipmentDetailsLauncher: ActivityResultLauncher<Intent> = client.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mClient.get()?.onRefresh()
        }
    }

    override fun initializeViewModel(lifecycleOwner: ViewModelStoreOwner): ViewModelDisplayShipments {

        // The view-model behavior receives this screen's filter, type, tab and account key, so the
        // view model filters the same way the adapter displays.
        val factory = ViewModelDisplayShipmentsFactory(
            PartnerDisplayShipmentsViewModelBehavior(isPrimeUser
                , shipmentFilterModel
                , enumDisplayTransactionsType
                , tabPosition
                , carrierOrPartnerUserAccountKey))
        // ViewModelProvider returns the instance already stored for this owner when one exists, so
        // the factory, and the behavior built above, only take effect on first creation.
        return ViewModelProvider(lifecycleOwner, factory).get(ViewModelDisplayShipments::class.java)
    }


    override fun initializeDisplayTransactionsAdapter(
        context: Context,
        navigationHelper: NavigationHelper,
        coroutineScope: CoroutineScope?,
        onFirstItemReadyCallback: ((View)->Unit)?
    ): DisplayTransactionsAdapter {
        // The adapter is always built for the Carrier app with this screen's view type and
        // transaction type; the timer injector is created per call from the given scope, which may
        // be null.
        return DisplayTransactionsAdapter.Builder(
            context,
            viewType,
            EnumAppName.Carrier,
            iDisplayShipments = object : IDisplayShipments {
                override fun onClick(
                    transactionModel: TransactionModel,
                    position: Int,
                    enumShipmentType: EnumDisplayTransactionsType
                ) {
                    // Navigation happens before logging, so the details screen opens whatever the
                    // event type turns out to be.
                    navigateToShipmentDetails(navigationHelper, transactionModel, enumShipmentType)
                    logEvents(position, transactionModel)
                }

                // Status taps and first-item notifications are ignored on the partner screen.
                override fun onStatusClicked(
                    transactionModel: TransactionModel,
                    position: Int
                ) {
                    // nothing to do ...
                }

                override fun onFirstItemReady(itemView: View) {
                    // nothing to do ...
                }

            },
            enumDisplayTransactionsType = enumDisplayTransactionsType
        )
            .setTimerInjector(timerInjector = timerInjectorProvider.invoke(coroutineScope))
            .build()
    }

    override fun logNoTransactions() {
        // Empty-list events are only sent for the first tab, and only for the two
        // available-shipment types; every other combination sends nothing.
        if (tabPosition == 0) {
            when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.AvailableShipment -> {
                    MixPanelLogHelper.mixPanelEvents(
                        mixpanelAPI,
                        "Zero Available Shipments",
                        MixPanelLogHelper.getDefaultMixPanelEvents(partnerUserMobileNumber)
                    )
                }
                EnumDisplayTransactionsType.FilteredAvailableShipment -> {
                    MixPanelLogHelper.mixPanelEvents(
                        mixpanelAPI,
                        "Filter Shows No Shipments Found ",
                        MixPanelLogHelper.getDefaultMixPanelEvents(partnerUserMobileNumber)
                    )
                }
                else -> {
                    // nothing to do ...
                }
            }
        }
    }

    private fun navigateToShipmentDetails(navigationHelper: NavigationHelper, transactionModel: TransactionModel, enumDisplayTransactionsType: EnumDisplayTransactionsType) {
        // Shipments needing action use the launcher so that an OK result from the details screen
        // triggers the refresh registered above.
        if (isShipmentRequiresAction(transactionModel))
            navigationHelper.navigateToShipmentDetailsWithActionsForResult(transactionModel, enumDisplayTransactionsType, shipmentDetailsLauncher)
        else
            navigationHelper.navigateToShipmentDetails(transactionModel, enumDisplayTransactionsType)
    }

    private fun isShipmentRequiresAction(transactionModel: TransactionModel): Boolean {
        // True when a carrier cancellation was requested, or when a prime user sees a shipment
        // assigned to the partner that has no carrier full name; for example the same unassigned
        // shipment opens the action screen for a prime user but plain details for a non-prime one.
        return ((transactionModel.carrierModel.fullName == null) && transactionModel.enumShiftStatus == EnumShipmentStatus.ASSIGNED_TO_PARTNER && isPrimeUser)
                || transactionModel.isCarrierCancellationRequested
    }

    private fun logEvents(position: Int, transactionModel: TransactionModel) {
        val mixPanelEvents = MixPanelLogHelper.getDefaultMixPanelEvents(partnerUserMobileNumber)
        // The list position is sent as text, so a tap on position 3 is logged as "3" alongside the
        // default events for the partner's mobile number.
        mixPanelEvents.add(MixPanelEventRequest("Load index", "" + position))
        when (enumDisplayTransactionsType) {
            // Only marketplace types log the click, adding the bid count; the default event list
            // built above is simply dropped for other types.
            EnumDisplayTransactionsType.AvailableShipment, EnumDisplayTransactionsType.FilteredAvailableShipment -> {
                mixPanelEvents.add(MixPanelEventRequest("number of requests", "" + transactionModel.numberOfBids))
                MixPanelLogHelper.mixPanelEvents(
                    mixpanelAPI,
                    "Click on Marketplace load",
                    mixPanelEvents
                )
            }
            else -> {
                // nothing to do for other transaction types
            }
        }
    }

    override fun getScreenNameForLogging(): String? {
        return null
    }

    override fun onResume() {
        // nothing to do for partner ...
    }

    override fun onStop() {
        // nothing to do for partner ...
    }

    override fun onPause() {
        // nothing to do for partner ...
    }

    /**
     * The partner screen never shows the tutorial.
     */
    override fun shouldShowTutorial(): Boolean = false

}
