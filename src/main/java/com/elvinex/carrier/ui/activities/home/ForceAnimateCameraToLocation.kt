/*
 * Animates the camera to the location at zoom 16, turned to the location's bearing; its body
 * matches AnimateCameraToLocation line for line, so both produce the same camera update.
 */
package com.elvinex.carrier.ui.activities.home

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

internal class ForceAnimateCameraToLocation(private val location: Location) : Function1<GoogleMap, Unit> {
    override fun invoke(doWithMap: GoogleMap) {
        doWithMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(LatLng(location.latitude, location.longitude))
                    .bearing(location.bearing)
                    .zoom(16f)
                    .build()
            )
        )
    }
}
