package com.evdezo.carrierlist.ui

import android.graphics.Color
import androidx.core.view.isVisible
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.carrierlist.viewmodel.CarriersListInMapViewState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.model.DirectionsResult
import kotlinx.coroutines.CoroutineScope

/** Shows the progress bar while the located drivers load. */
internal fun CarriersMapFragment.carriersListInMapEffect(): suspend (CarriersListInMapViewState) -> Unit = { state ->
    binding.pbLoading.isVisible = state is CarriersListInMapViewState.LOADING
}

/** Draws a route on the map, 10 px wide in blue, as the fragment's current line. */
internal class AddPolylineMapLambda(
    private val fragment: CarriersMapFragment,
    private val path: List<LatLng>
) : (GoogleMap) -> Unit {
    override fun invoke(map: GoogleMap) {
        fragment.currentPolyLine = map.addPolyline(PolylineOptions().addAll(path).width(10f).color(Color.BLUE))
    }
}

/** Gives a driver's freshly added marker its label and shows it. */
internal class DrawCarrierCoroutine(
    private val fragment: CarriersMapFragment,
    private val carrier: Carrier,
    private val labelOf: Carrier
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.carriersMarkers[carrier.basicCarrierInfo.key]?.apply {
            setIcon(CarrierMapMarkerDrawer.getMapMarkerConfig(fragment.requireContext(), labelOf))
            isVisible = true
        }
    }
}

/** Draws the route a Directions request gave. */
internal class GetDirectionsResultCoroutine(
    private val fragment: CarriersMapFragment,
    private val result: DirectionsResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.addPolyline(result)
    }
}
