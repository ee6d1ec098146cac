/*
 * Collects paging load states for the carrier list and updates the empty text and progress bar on
 * each one. Once a refresh settles, it copies the adapter's items into the fragment's map list,
 * logs their count and asks the view model to load those carriers for the map.
 */
package com.evdezo.carrierlist.ui

import android.util.Log
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.evdezo.carrierlist.analytics.Events
import com.evdezo.carrierlist.databinding.BottomSheetCarriersListBinding
import com.evdezo.carrierlist.databinding.FragmentNavigationCarriersMapBinding
import com.evdezo.carrierlist.network.GetCarriersRequest
import kotlinx.coroutines.flow.FlowCollector

internal class InitializeListenersCollector(
    private val sheetBinding: BottomSheetCarriersListBinding,
    private val fragment: CarriersMapFragment,
    private val mapBinding: FragmentNavigationCarriersMapBinding
) : FlowCollector<CombinedLoadStates> {
    // Number of load states received so far
    private var index = 0

    override suspend fun emit(value: CombinedLoadStates) {
        // The first emission sees 0 and the next sees 1. A wrap past Int.MAX_VALUE turns negative
        // and is rejected.
        val index = this.index++
        if (index < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        val combinedLoadStates = value
        val isLoading = combinedLoadStates.refresh is LoadState.Loading
        // The text is visible only when the snapshot is empty and no refresh is running.
        sheetBinding.tvNoCarriers.visibility =
            if (fragment.carrierListAdapter.snapshot()
                    .isEmpty() && !isLoading
            )
                View.VISIBLE else View.GONE
        Log.d("PagingLoadState", combinedLoadStates.toString())
        mapBinding.pbLoading.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        // The map update needs a settled refresh plus either the fourth or a later emission (index
        // 3 or more) or the end of prepend pagination.
        if ((!isLoading && index > 2) || (!isLoading && combinedLoadStates.prepend.endOfPaginationReached)) {
            fragment.carriersListInMap.clear()
            fragment.carriersListInMap.addAll(fragment.carrierListAdapter.snapshot().items)
            Events.logOpenCarriersScreen(fragment.carriersListInMap.size)
            // A cancelled tracking job clears the markers and sends a default request. Otherwise
            // the fragment's stored request is reused.
            if (fragment.trackCarriersInMapJob.isCancelled) {
                fragment.clearCarriersMarker()
                fragment.carrierListViewModel.getCarriersForMap(
                    GetCarriersRequest(),
                    fragment.carriersListInMap.distinct()
                )

            } else {
                fragment.carrierListViewModel.getCarriersForMap(
                    fragment.getCarriersRequest,
                    fragment.carriersListInMap.distinct()
                )
            }

        }
    }
}
