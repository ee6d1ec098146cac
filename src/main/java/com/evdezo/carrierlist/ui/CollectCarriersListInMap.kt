/*
 * Collects the view model's carriers-in-map state and applies each SUCCESS payload to the
 * fragment's map markers, its backing carrier list and the list adapter, then moves the camera.
 * Each state first passes through the effect handler from carriersListInMapEffect() before the
 * when block runs. IDLE, ERROR and LOADING states change nothing here. The function suspends until
 * the flow completes or the calling coroutine is cancelled.
 */
package com.evdezo.carrierlist.ui

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.evdezo.carrierlist.R
import com.evdezo.carrierlist.databinding.FragmentNavigationCarriersMapBinding
import com.evdezo.carrierlist.viewmodel.CarrierListViewModel
import com.evdezo.carrierlist.viewmodel.CarriersListInMapViewState
import kotlinx.coroutines.flow.onEach

internal suspend inline fun CarriersMapFragment.collectCarriersListInMap(
    model: CarrierListViewModel,
    binding: FragmentNavigationCarriersMapBinding
) {
    // carriersListInMapEffect() is called once to build the action, and onEach runs that action on
    // every state before collect sees it.
    model.carriersListInMapViewState.onEach(carriersListInMapEffect())
        .collect {
            when (it) {
                CarriersListInMapViewState.IDLE -> {

                }
                is CarriersListInMapViewState.SUCCESS -> {
                    if (!it.realTrackingEnabled) clearPolyline()

                    // Only tell the user about an empty result while the map itself is showing
                    if (it.payload.isEmpty() &&
                        carriersSearchBottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN &&
                        carriersListBottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN &&
                        binding.eFabExchangeCarriersMapView.text == getString(R.string.show_list)
                    ) {
                        Snackbar.make(
                            binding.clSnackBarPlace,
                            getString(R.string.empty_carriers),
                            Snackbar.LENGTH_SHORT
                        )
                            .show()
                    }

                    it.payload.forEach { carrier ->
                        val marker = carriersMarkers[carrier.basicCarrierInfo.key]
                        // A carrier with an unknown key gets a new marker drawn, while a known key
                        // only moves its existing marker to the new coordinates.
                        if (marker == null) {
                            drawCarriersOnMap(carrier)
                        } else {
                            marker.position = LatLng(
                                carrier.carrierLocation.location.lat,
                                carrier.carrierLocation.location.long
                            )
                        }
                    }
                    // The backing list is replaced in payload order to match the adapter's list,
                    // because MapListItemSelectedListener looks carriers up in it by adapter
                    // position.
                    carriersListInMap.clear()
                    carriersListInMap.addAll(it.payload)

                    carriersListInMapAdapter.submitList(it.payload)

                    // Both checks guard first(), which throws on an empty collection; with one
                    // carrier and its marker present, the camera animates to that marker.
                    if (it.payload.isNotEmpty() && carriersMarkers.isNotEmpty())
                        carriersMarkers.values.first().position.also { latlng ->
                            animateCamera(latlng)
                        }
                }
                is CarriersListInMapViewState.ERROR -> {

                }
                is CarriersListInMapViewState.LOADING -> {
                }
            }
        }
}
