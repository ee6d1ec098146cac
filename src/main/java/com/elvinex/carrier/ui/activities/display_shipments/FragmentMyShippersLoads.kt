/*
 * Builds the "my shippers" loads page. newInstance sets a filter model to filtered, not
 * recommended and my-shippers only, then delegates to FragmentDisplayShipments.newInstance.
 */
package com.elvinex.carrier.ui.activities.display_shipments

import com.evdezo.base_module.utilities.enums.EnumDisplayTransactionsType
import com.evdezo.transactions_api_module.model.ShipmentsFilterModel
import com.evdezo.transactions_api_module.ui.adapters.display_transactions.DisplayTransactionsAdapter

class FragmentMyShippersLoads {
    companion object {
        @JvmStatic
        fun newInstance(enumDisplayTransactionsType: EnumDisplayTransactionsType, enableTutorial: Boolean): FragmentDisplayShipments {
            val shipmentsFilterModel = ShipmentsFilterModel()
            shipmentsFilterModel.isFiltered = true
            shipmentsFilterModel.isRecommended = false
            shipmentsFilterModel.isMyShippers = true
            // The tab index passed is the MyShippers enum ordinal, not a pager position.
            return FragmentDisplayShipments.newInstance(EnumFilterShipmentTabs.MyShippers.ordinal, shipmentsFilterModel,
                enumDisplayTransactionsType, enableTutorial, DisplayTransactionsAdapter.ViewType.MY_SHIPPERS)
        }
    }
}
