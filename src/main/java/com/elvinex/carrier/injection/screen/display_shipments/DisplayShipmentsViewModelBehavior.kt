/*
 * Default logic a view model uses to keep its shipments filter consistent: it resets unused
 * filters, applies the tab's statuses, and accepts only meaningful incoming filters.
 */
package com.elvinex.carrier.injection.screen.display_shipments

import com.elvinex.carrier.ui.activities.display_shipments.isEmptyFilter
import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import java.util.ArrayList

interface DisplayShipmentsViewModelBehavior {
    var shipmentsFilterModel: ShipmentsFilterModel
    val accountKey: String
    val tab: Int
    val statusesList: ArrayList<String>
    val enumDisplayTransactionsType: EnumDisplayTransactionsType

    fun initializeShipmentsFilterModel() {
        if (!shipmentsFilterModel.isFiltered || shipmentsFilterModel.isEmptyFilter()) {
            shipmentsFilterModel = ShipmentsFilterModel()
        }
    }

    /**
     * Filtered display types keep the statuses the user chose.
     */
    fun setShipmentsFilterModelStatuses() {
        if (enumDisplayTransactionsType != EnumDisplayTransactionsType.FilteredPartnerShipment
            && enumDisplayTransactionsType != EnumDisplayTransactionsType.FilteredCarrierShipment) {
            shipmentsFilterModel.statuses = statusesList
        }
    }

    /**
     * Resetting first means a freshly created model still receives the statuses; the reverse order
     * would lose them.
     */
    fun setupFilterModel() {
        initializeShipmentsFilterModel()
        setShipmentsFilterModelStatuses()
    }

    /**
     * A null, unfiltered or empty filter leaves the current model untouched, mirroring the reset
     * rule in initializeShipmentsFilterModel.
     */
    fun updateShipmentsFilterModel(shipmentsFilterModel: ShipmentsFilterModel?) {
        shipmentsFilterModel ?: return
        if (shipmentsFilterModel.isFiltered && !shipmentsFilterModel.isEmptyFilter()) {
            this.shipmentsFilterModel = shipmentsFilterModel
        }
    }
}
