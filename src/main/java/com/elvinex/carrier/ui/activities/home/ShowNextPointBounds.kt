/*
 * Builds the smallest bounds containing the start and end points and hands them to the fragment's
 * animateBoundariesCamera; the map argument itself is not used.
 */
package com.elvinex.carrier.ui.activities.home

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

internal class ShowNextPointBounds(private val fromLatLng: LatLng,
                                   private val toLatLng: LatLng,
                                   private val home: FragmentHome) : Function1<GoogleMap, Unit> {
    override fun invoke(doWithMap: GoogleMap) {
        // If both points are equal, the bounds shrink to that single point.
        val boundaries = LatLngBounds.builder()
        boundaries.include(fromLatLng)
        boundaries.include(toLatLng)
        home.animateBoundariesCamera(boundaries.build())
    }

}
