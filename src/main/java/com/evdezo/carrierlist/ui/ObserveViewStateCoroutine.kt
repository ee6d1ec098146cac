/*
 * Suspends while collecting the view model's carriers search view state with a ViewStateCollector.
 * It returns only when that flow ends or the coroutine is cancelled.
 */
package com.evdezo.carrierlist.ui

import com.evdezo.carrierlist.databinding.FragmentNavigationCarriersMapBinding
import com.evdezo.carrierlist.viewmodel.CarrierListViewModel

internal class ObserveViewStateCoroutine(
    private val model: CarrierListViewModel,
    private val binding: FragmentNavigationCarriersMapBinding,
    private val fragment: CarriersMapFragment
) {
    suspend fun execute() {
        model.carriersSearchListViewState.collect(
            ViewStateCollector(
                binding,
                fragment
            )
        )
    }
}
