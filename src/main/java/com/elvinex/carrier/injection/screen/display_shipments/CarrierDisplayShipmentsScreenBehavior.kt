/*
 * Runs one carrier shipments list. It builds the list's view model and adapter from the tab,
 * filter and listing type it was constructed with, turns row clicks into navigation plus analytics
 * events, and starts and stops analytics timers as the screen's lifecycle moves. Because both the
 * view model and the event logging read the same tabPosition and enumDisplayTransactionsType,
 * those two values decide both which shipments load and which events are sent. Clicks travel from
 * the adapter's IDisplayShipments callback into onClick and then into logEvents. onResume pairs
 * with onPause for previousEvent and with onStop for the past and upcoming loads timers.
 */
package com.elvinex.carrier.injection.screen.display_shipments

import android.content.Context
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.elvinex.carrier.analytics.Events
import com.elvinex.carrier.ui.activities.display_shipments.EnumDisplayShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.EnumFilterShipmentTabs
import com.elvinex.carrier.ui.activities.display_shipments.ViewModelDisplayShipments
import com.elvinex.carrier.ui.activities.display_shipments.ViewModelDisplayShipmentsFactory
import com.elvinex.carrier.utilities.helper.NavigationHelper
import com.evdezo.base_module.model.MixPanelEventRequest
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.helper.MixPanelLogHelper
import com.evdezo.transactions_api_module.controllers.bidding.EnumBiddingStatus
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.model.TransactionModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.IDisplayShipments
import com.evdezo.transactions_api_module.utils.appendJobDetails

import kotlinx.coroutines.CoroutineScope

/**
 * tabPosition is interpreted in two ways. For carrier shipments it is compared with
 * EnumDisplayShipmentTabs ordinals. For marketplace and filtered lists it is mapped through
 * EnumFilterShipmentTabs.findByValue to get the analytics load type.
 */
class CarrierDisplayShipmentsScreenBehavior(
    private val tabPosition: Int,
    private val carrierUserAccountKey: String,
    private val carrierUserMobileNumber: String,
    private val viewType: DisplayTransactionsAdapter.ViewType,
    private val shipmentFilterModel: ShipmentsFilterModel,
    private val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    private val mixpanelAPI: MixpanelAPI,
    private val hasSeenMarketplaceTutorial: Boolean,
    private val enableTutorial: Boolean,
    private var previousEvent: String? = null
) : DisplayShipmentsScreenBehavior {

    /**
     * True only when the tutorial is enabled and has not been seen. For example, seen=false with
     * enable=true gives true, and any other combination gives false.
     */
    override fun shouldShowTutorial(): Boolean {
        return !hasSeenMarketplaceTutorial && enableTutorial
    }

    /**
     * ViewModelProvider returns the view model already stored in lifecycleOwner if there is one,
     * and uses the factory only on first creation. The key is the class, so each owner holds at
     * most one ViewModelDisplayShipments, and two lists that share an owner would also share a
     * view model.
     */
    override fun initializeViewModel(lifecycleOwner: ViewModelStoreOwner): ViewModelDisplayShipments {


        return ViewModelProvider(
            lifecycleOwner,
            ViewModelDisplayShipmentsFactory(
                CarrierDisplayShipmentsViewModelBehavior(
                    shipmentsFilterModel = shipmentFilterModel,
                    enumDisplayTransactionsType = enumDisplayTransactionsType,
                    tab = tabPosition,
                    accountKey = carrierUserAccountKey
                )
            )
        ).get((ViewModelDisplayShipments::class.java))

    }

    override fun initializeDisplayTransactionsAdapter(
        context: Context,
        navigationHelper: NavigationHelper,
        coroutineScope: CoroutineScope?,
        onFirstItemReadyCallback: ((View) -> Unit)?
    ): DisplayTransactionsAdapter {
        return DisplayTransactionsAdapter.Builder(
            context, viewType, EnumAppName.Carrier, object : IDisplayShipments {
                override fun onClick(
                    transactionModel: TransactionModel,
                    position: Int,
                    enumShipmentType: EnumDisplayTransactionsType
                ) {

                    // A rejected request on the requested tab does not open details. It only
                    // records a tracking event and returns, so neither navigation nor logEvents
                    // runs for it.
                    if (enumShipmentType == EnumDisplayTransactionsType.CarrierRequestedShipments &&
                        transactionModel.bidStatus==EnumBiddingStatus.Rejected
                    ) {
                       Events.trackClickOnRejectedRequest(carrierUserAccountKey,transactionModel.key)
                        return
                    }

                    // Navigation uses this behavior's own enumDisplayTransactionsType, not the
                    // enumShipmentType value that the adapter passes in.
                    navigationHelper.navigateToShipmentDetails(
                        transactionModel,
                        enumDisplayTransactionsType
                    )

                    logEvents(position, transactionModel)
                }

                override fun onStatusClicked(transactionModel: TransactionModel, position: Int) {
                }

                // When no callback was given, the safe call makes this a no-op.
                override fun onFirstItemReady(itemView: View) {
                    onFirstItemReadyCallback?.invoke(itemView)
                }

            },
            enumDisplayTransactionsType
        ).build()
    }

    /**
     * Logs an empty-list event that depends on the listing type. Unfiltered marketplace lists send
     * "Zero Available Shipments". The two filtered types send the no-results filter event. Every
     * other type sends nothing. The tab-derived load type is attached to either event.
     */
    override fun logNoTransactions() {
        val mixPanelEvent =
            EnumFilterShipmentTabs.getMixPanelEvent(EnumFilterShipmentTabs.findByValue(tabPosition))

        // A new default property list is fetched on every call and then extended with one entry,
        // so entries never carry over between calls.
        val defaultMixPanelEvents = MixPanelLogHelper.getDefaultMixPanelEvents(
            carrierUserMobileNumber
        )

        when (enumDisplayTransactionsType) {

            EnumDisplayTransactionsType.AvailableShipment -> {
                defaultMixPanelEvents.add(
                    MixPanelEventRequest(
                        "Marketplace Load Type",
                        mixPanelEvent
                    )
                )

                MixPanelLogHelper.mixPanelEvents(
                    mixpanelAPI,
                    "Zero Available Shipments",
                    defaultMixPanelEvents
                )
            }

            // These two cases attach the same tab-derived value, but under the key "tab" rather
            // than "Marketplace Load Type".
            EnumDisplayTransactionsType.FilteredAvailableShipment,
            EnumDisplayTransactionsType.FilteredCarrierShipment -> {
                defaultMixPanelEvents.add(
                    MixPanelEventRequest(
                        "tab",
                        mixPanelEvent
                    )
                )

                MixPanelLogHelper.mixPanelEvents(
                    mixpanelAPI,
                    "Filter Shows No Shipments Found ",
                    defaultMixPanelEvents
                )
            }
            else -> {
            }
        }
    }

    /**
     * For example, CarrierShipment with tab equal to History.ordinal gives "open past loads".
     * CarrierShipment on any tab other than History or Upcoming gives null.
     * CarrierRequestedShipments gives "Views Requested Tab" whatever the tab. All other types give
     * null.
     */
    override fun getScreenNameForLogging(): String? {

        var screenName: String? = null

        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment) {
            if (tabPosition == EnumDisplayShipmentTabs.History.ordinal) {
                screenName = "open past loads"
            } else if (tabPosition == EnumDisplayShipmentTabs.Upcoming.ordinal) {
                screenName = "open upcoming loads"
            }
        } else if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierRequestedShipments) {
            screenName = "Views Requested Tab"
        }
        return screenName
    }

    /**
     * When previousEvent is null its timer is skipped. The past and upcoming timers are chosen by
     * the same type and tab test that onStop repeats, so every name started here is also stopped
     * there.
     */
    override fun onResume() {
        previousEvent?.let {
            MixPanelLogHelper.startEventTimer(mixpanelAPI, it)
        }
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment) {
            if (tabPosition == EnumDisplayShipmentTabs.History.ordinal) {
                MixPanelLogHelper.startEventTimer(mixpanelAPI, "time on past loads")
            } else if (tabPosition == EnumDisplayShipmentTabs.Upcoming.ordinal) {
                MixPanelLogHelper.startEventTimer(mixpanelAPI, "time on upcoming loads")
            }
        }
    }

    /**
     * Only the previousEvent timer stops on pause. The past and upcoming loads timers keep running
     * until onStop.
     */
    override fun onPause() {
        previousEvent?.let {
            MixPanelLogHelper.stopEventTimer(mixpanelAPI, it)
        }
    }

    override fun onStop() {
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment) {
            if (tabPosition == EnumDisplayShipmentTabs.History.ordinal) {
                MixPanelLogHelper.stopEventTimer(mixpanelAPI, "time on past loads")
            } else if (tabPosition == EnumDisplayShipmentTabs.Upcoming.ordinal) {
                MixPanelLogHelper.stopEventTimer(mixpanelAPI, "time on upcoming loads")
            }
        }
    }

    /**
     * Sends one click event per opened row, shaped by listing type. Both available-shipment types
     * send the load index, the load type and the bid count, with job details appended.
     * FilteredCarrierShipment sends the index and the load type under its own event name.
     * Requested shipments go through Events instead. For example, a click at position 3 logs "Load
     * index" as "3".
     */
    private fun logEvents(position: Int, transactionModel: TransactionModel) {
        when (enumDisplayTransactionsType) {

            EnumDisplayTransactionsType.AvailableShipment,
            EnumDisplayTransactionsType.FilteredAvailableShipment -> {
                val defaultMixPanelEvents = MixPanelLogHelper.getDefaultMixPanelEvents(
                    carrierUserMobileNumber
                )

                defaultMixPanelEvents.add(
                    MixPanelEventRequest(
                        "Load index",
                        "$position"
                    )
                )

                defaultMixPanelEvents.add(
                    MixPanelEventRequest(
                        "Marketplace Load Type",
                        EnumFilterShipmentTabs.getMixPanelEvent(EnumFilterShipmentTabs.findByValue(tabPosition))
                    )
                )

                defaultMixPanelEvents.add(
                    MixPanelEventRequest(
                        "number of requests",
                        "${transactionModel.numberOfBids}"
                    )
                )

                // The list returned by appendJobDetails, rather than defaultMixPanelEvents itself,
                // is what gets passed on to be logged.
                MixPanelLogHelper.mixPanelEvents(
                    mixpanelAPI,
                    "Click on Marketplace load",
                    defaultMixPanelEvents.appendJobDetails(
                        transactionModel
                    )
                )
            }

            EnumDisplayTransactionsType.FilteredCarrierShipment -> {
                val defaultMixPanelEvents = MixPanelLogHelper.getDefaultMixPanelEvents(
                    carrierUserMobileNumber
                )

                defaultMixPanelEvents.add(
                    MixPanelEventRequest(
                        "Load index",
                        "$position"
                    )
                )

                defaultMixPanelEvents.add(
                    MixPanelEventRequest(
                        "Marketplace Load Type",
                        EnumFilterShipmentTabs.getMixPanelEvent(EnumFilterShipmentTabs.findByValue(tabPosition))
                    )
                )

                MixPanelLogHelper.mixPanelEvents(
                    mixpanelAPI,
                    "Click on Shipment after Search Filter",
                   defaultMixPanelEvents
                )
            }
            // Rejected requests return early in onClick, so this event is only ever sent for
            // requests with a non-rejected bidStatus.
            EnumDisplayTransactionsType.CarrierRequestedShipments->{
                Events.trackViewRequestedLoad(
                    carrierUserAccountKey,transactionModel.bidStatus.name,transactionModel.key)
            }
            else -> {

            }
        }

    }

}
