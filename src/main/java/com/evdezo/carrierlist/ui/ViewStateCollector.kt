/*
 * Turns each carriers search view state into bottom-sheet visibility. Loading shows the progress
 * bar. Success shows the search list or the empty text and hands the payload to the search
 * adapter. Error hides both lists and shows the empty text. Other states change nothing.
 */
package com.evdezo.carrierlist.ui

import android.view.View
import com.evdezo.carrierlist.databinding.FragmentNavigationCarriersMapBinding
import com.evdezo.carrierlist.viewmodel.CarriersSearchListViewState
import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(
    private val mapBinding: FragmentNavigationCarriersMapBinding,
    private val fragment: CarriersMapFragment
) : FlowCollector<CarriersSearchListViewState> {
    override suspend fun emit(value: CarriersSearchListViewState) {
        with(mapBinding.carriersListBottomSheet.carriersSearchBottomSheet) {
            when (value) {
                is CarriersSearchListViewState.LOADING -> {
                    mapBinding.pbLoading.visibility = View.VISIBLE
                }
                is CarriersSearchListViewState.SUCCESS -> {
                    val payload = value.payload
                    // An empty payload hides both the search list and the main carrier list. A
                    // non-empty one shows only the search list and leaves the main list's
                    // visibility unchanged.
                    if (payload.isEmpty()) {
                        rvCarriersSearch.visibility = View.GONE
                        mapBinding.carriersListBottomSheet.rvCarriersList.visibility = View.GONE
                        tvNoCarriers.visibility = View.VISIBLE
                    } else {
                        rvCarriersSearch.visibility = View.VISIBLE
                        tvNoCarriers.visibility = View.GONE
                    }
                    mapBinding.pbLoading.visibility = View.GONE
                    // The payload is submitted whether it is empty or not.
                    fragment.carriersListSearchAdapter.submitList(payload)
                }
                is CarriersSearchListViewState.ERROR -> {
                    mapBinding.pbLoading.visibility = View.GONE
                    rvCarriersSearch.visibility = View.GONE
                    mapBinding.carriersListBottomSheet.rvCarriersList.visibility = View.GONE
                    tvNoCarriers.visibility = View.VISIBLE
                }
                else -> Unit
            }
        }
    }
}
