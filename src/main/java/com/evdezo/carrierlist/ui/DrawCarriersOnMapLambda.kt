/*
 * For one carrier, adds a flat, hidden marker at its last location, rotated to its bearing and
 * dimmed when inactive. It then stores the marker in the fragment's marker map under the carrier
 * key and launches DrawCarrierCoroutine.
 */
package com.evdezo.carrierlist.ui

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.evdezo.carrierlist.models.Carrier
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import kotlinx.coroutines.launch

internal class DrawCarriersOnMapLambda(
    private val carrier: Carrier,
    private val fragment: CarriersMapFragment
) : (GoogleMap) -> Unit {
    override fun invoke(googleMap: GoogleMap) {
        // A carrier with an empty location time gets no marker and no coroutine.
        if(carrier.carrierLocation.locationTime.isNotEmpty()) {
            val marker =
                googleMap.addMarker(
                    MarkerOptions()
                        .flat(true)
                        .visible(false)
                        .rotation(carrier.carrierLocation.bearing)
                        .position(LatLng(carrier.carrierLocation.location.lat, carrier.carrierLocation.location.long))
                )

            // Every status other than INACTIVE gets full opacity; INACTIVE gets 0.7.
            if(carrier.carrierLocation.status != EnumCarrierStatus.INACTIVE){
                marker?.alpha=1.0f
            }else{
                marker?.alpha=.7f
            }
             fragment.carriersMarkers[carrier.basicCarrierInfo.key] = marker!!


            // The coroutine belongs to the view lifecycle scope, so it is cancelled when the
            // fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = DrawCarrierCoroutine(fragment, carrier, carrier))
        }
    }
}
