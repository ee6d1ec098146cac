/*
 * Adds one nearby-load marker, with an icon the fragment builds from the load's style, text and
 * icon, and keeps it in nearbyLoadsMarkers.
 */
package com.elvinex.carrier.ui.activities.home

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.elvinex.carrier.model.NearbyLoad

internal class NearbyLoadMarkerAction(
    private val nearbyLoadMapMarker: NearbyLoad,
    private val home: FragmentHome
) : Function1<GoogleMap, Unit> {
    override fun invoke(doWithMap: GoogleMap) {
        val chargesMarker = doWithMap.addMarker(
            MarkerOptions().position(
                nearbyLoadMapMarker.markerPosition
            )
                .icon(
                    home.getItemIcon(
                        nearbyLoadMapMarker.markerStyle,
                        nearbyLoadMapMarker.textForMapMarker,
                        nearbyLoadMapMarker.markerLoadIcon
                    )
                )
        ) ?: return
        // The selected load is opaque and the camera moves to it, while others are half
        // transparent; if several are selected the camera ends on the last one added.
        if (nearbyLoadMapMarker.isSelected) {
            chargesMarker.alpha = 1f
            home.animateCamera(nearbyLoadMapMarker.markerLocation)
        } else {
            chargesMarker.alpha = 0.5f
        }
        home.nearbyLoadsMarkers.add(chargesMarker)
    }

}
