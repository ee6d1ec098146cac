/*
 * Specializes the shared shipments view-model behavior for partner users by letting each interface
 * default run first and then adjusting the filter model. Prime users always get fulfilledBy
 * narrowed to their vendors whenever the filter is initialized or replaced, and required-action
 * lists also include expired loads. The status filter is derived from the tab index, which is read
 * differently depending on the transaction type.
 */
package com.elvinex.carrier.injection.screen.display_shipments

import com.elvinex.carrier.ui.activities.display_shipments.EnumDisplayShipmentTabs
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.enums.EnumFulFilledByType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel

class PartnerDisplayShipmentsViewModelBehavior(
    private val isPrime:Boolean,
    override var shipmentsFilterModel: ShipmentsFilterModel,
    override val enumDisplayTransactionsType: EnumDisplayTransactionsType,
    override val tab: Int,
    override val accountKey: String
): DisplayShipmentsViewModelBehavior {

    override fun setupFilterModel() {
        super.setupFilterModel()
    }

    override fun initializeShipmentsFilterModel() {
        super.initializeShipmentsFilterModel()
        // Called after super so the prime vendor restriction overrides whatever fulfilledBy the
        // default setup left in the model.
        setFulfilledBy()
    }

    override fun updateShipmentsFilterModel(shipmentsFilterModel: ShipmentsFilterModel?) {
        super.updateShipmentsFilterModel(shipmentsFilterModel)
        // Reapplied after every update, so a filter supplied from outside cannot drop the prime
        // vendor restriction.
        setFulfilledBy()
    }

    override fun setShipmentsFilterModelStatuses() {
        super.setShipmentsFilterModelStatuses()
        // The filtered partner list keeps the statuses from super without the expired-loads flag.
        if (enumDisplayTransactionsType != EnumDisplayTransactionsType.FilteredPartnerShipment)
            setExpiredTransactionsIfNecessary()
    }

    /**
     * Rebuilt on every read. Partner and required-action types look the tab up by secondary order
     * value; partner-requested and carrier types look it up by plain value. Any other type, or a
     * tab that matches none of the three cases, yields an empty list. For example, a
     * PartnerShipment tab resolving to Upcoming gives the upcoming status keys, which depend on
     * isPrime.
     */
    override val statusesList: ArrayList<String> get() {
        var list = arrayListOf<String>()
        when(
            if(enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerShipment || enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerRequiredActionShipment )
                EnumDisplayShipmentTabs.findBySecondaryOrderValue(tab)
            else if (
                (enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerRequestedShipments)
                || (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierShipment)
                || (enumDisplayTransactionsType == EnumDisplayTransactionsType.CarrierRequestedShipments)
            )
                EnumDisplayShipmentTabs.findByValue(tab)
            else null
        ){
            EnumDisplayShipmentTabs.Upcoming -> list = EnumShipmentStatus.getStatusesKeys(EnumShipmentStatus.getUpcomingStatuses(isPrime))
            EnumDisplayShipmentTabs.History -> list = EnumShipmentStatus.getStatusesKeys(EnumShipmentStatus.getFinishedStatuses())
            EnumDisplayShipmentTabs.Assigned -> list = EnumShipmentStatus.getStatusesKeys(EnumShipmentStatus.getPrimeAssignedStatuses())
            else -> {}
        }

        return list
    }

    private fun setExpiredTransactionsIfNecessary() {
        if (enumDisplayTransactionsType == EnumDisplayTransactionsType.PartnerRequiredActionShipment) {
            // Only the required-action type turns this flag on; otherwise the value super set is
            // left as is.
            shipmentsFilterModel.includeExpiredLoads = true
        }
    }

    private fun setFulfilledBy(){
        // For non-prime users fulfilledBy is not touched here.
        if (isPrime )
            shipmentsFilterModel.fulfilledBy = arrayListOf( EnumFulFilledByType.MY_VENDORS.key)
    }
}
