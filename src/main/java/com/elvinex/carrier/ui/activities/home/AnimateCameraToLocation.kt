/*
 * Animates the map camera to a location: it centres on the location's latitude and longitude,
 * turns the map to the location's bearing and zooms to level 16.
 */
package com.elvinex.carrier.ui.activities.home

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

internal class AnimateCameraToLocation(private val location: Location) : Function1<GoogleMap, Unit> {
    /**
     * A new camera position is built on each call, so only target, bearing and zoom are set and
     * nothing is carried over from the current camera.
     */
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
