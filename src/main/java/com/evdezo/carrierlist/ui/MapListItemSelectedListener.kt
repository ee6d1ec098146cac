/*
 * Handles a tapped position in the map's carrier list: only in MAP state it scrolls to and shows
 * that list, then requests directions when the carrier is in progress.
 */
package com.evdezo.carrierlist.ui

import android.view.View
import com.evdezo.carrierlist.viewmodel.CarriersMapViewState
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus

internal class MapListItemSelectedListener(private val carriersMapFragment: CarriersMapFragment) :
    (Int) -> Unit {
    override fun invoke(itemPosition: Int) {
        if (carriersMapFragment.carrierListViewModel.carriesMapViewState.value == CarriersMapViewState.MAP) {

            carriersMapFragment.binding.rvCarriersListInMap.apply {
                smoothScrollToPosition(itemPosition)
                visibility = View.VISIBLE
            }

            // The position indexes carriersListInMap, so it must stay in step with the adapter, or
            // the lookup throws.
            val carrier = carriersMapFragment.carriersListInMap[itemPosition]
            if (carrier.carrierLocation.status == EnumCarrierStatus.IN_PROGRESS) {
                carriersMapFragment.getDirections(carrier)
            }
        }
    }

}
