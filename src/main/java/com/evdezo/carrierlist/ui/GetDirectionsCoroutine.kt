/*
 * Asks MapsDirectionsHelper for directions between two points with its shared API key. The
 * callback hands the result to GetDirectionsResultCoroutine on the UI layer dispatcher in the
 * fragment's view lifecycle scope.
 */
package com.evdezo.carrierlist.ui

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.evdezo.apibasemodule.helpers.maps.MapsDirectionsHelper
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import kotlinx.coroutines.launch

internal class GetDirectionsCoroutine(
    private val fromLatLng: LatLng,
    private val toLatLng: LatLng,
    private val fragment: CarriersMapFragment
) {
    fun execute() {
        MapsDirectionsHelper().getGoogleMapsDirections(
            fromLatLng,
            toLatLng,
            MapsDirectionsHelper.apiKey
        ) {
            // This coroutine is cancelled together with the fragment's view.
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                context = LayerDispatcherProvider.uiLayer,
                block = GetDirectionsResultCoroutine(fragment,it)
            )
        }
    }
}
