/*
 * Holds the fixed inputs for the shipments view model and works out, for the current tab, which
 * shipment status keys the list should request.
 */
package com.elvinex.carrier.injection.screen.display_shipments

import com.elvinex.carrier.ui.activities.display_shipments.EnumDisplayShipmentTabs
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel

import java.util.ArrayList

/**
 * shipmentsFilterModel is the only var, so it can be replaced after construction, while the type,
 * tab and account key stay fixed.
 */
class CarrierDisplayShipmentsViewModelBehavior(override var shipmentsFilterModel: ShipmentsFilterModel,
                                                        override val enumDisplayTransactionsType: EnumDisplayTransactionsType,
                                                        override val tab: Int,
                                                        override val accountKey: String) : DisplayShipmentsViewModelBehavior {


    /**
     * Recomputed on every read, each time returning a new list. Only the four partner and carrier
     * types map tab to EnumDisplayShipmentTabs; every other type ends with an empty list.
     */
    override val statusesList: ArrayList<String>
        get() {

            var shipmentTabs: EnumDisplayShipmentTabs? = null

            when (enumDisplayTransactionsType) {
                EnumDisplayTransactionsType.PartnerShipment,
                EnumDisplayTransactionsType.PartnerRequestedShipments,
                EnumDisplayTransactionsType.CarrierShipment,
                EnumDisplayTransactionsType.CarrierRequestedShipments,
                -> {
                    shipmentTabs =
                        EnumDisplayShipmentTabs.findByValue(tab)
                }


                else -> {

                }
            }

            var statusesKeys: ArrayList<String> = ArrayList()



            // Upcoming uses getUpcomingStatuses(false) and History uses the finished statuses. Any
            // other tab, or a tab that findByValue does not resolve, leaves the list empty. For
            // example, CarrierShipment on Upcoming yields the upcoming keys, while
            // AvailableShipment on any tab yields none.
            shipmentTabs?.let {

                when (it) {
                    EnumDisplayShipmentTabs.Upcoming -> {
                        statusesKeys = EnumShipmentStatus.getStatusesKeys(
                            EnumShipmentStatus.getUpcomingStatuses(false)
                        )
                    }
                    EnumDisplayShipmentTabs.History -> {
                        statusesKeys =
                            EnumShipmentStatus.getStatusesKeys(EnumShipmentStatus.getFinishedStatuses())
                    }

                    else -> {
                        //nothing to do
                    }

                }
            }

            return statusesKeys
        }


}
