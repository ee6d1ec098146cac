/*
 * Adds the driver's truck marker to the map at a given location and stores it in the fragment's
 * driverMarker field, which LocationReceivedAction checks to decide between creating the marker
 * and moving it.
 */
package com.elvinex.carrier.ui.activities.home

import android.location.Location
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.elvinex.carrier.R
import com.evdezo.base_module.utilities.utilities_helper.Utilities

internal class DriverMarkerPlacer(
    private val home: FragmentHome,
    private val location: Location
    ) : Function1<GoogleMap, Unit> {

    override
    fun invoke(doWithMap: GoogleMap) {
        // A null result from addMarker leaves driverMarker null; the title is null when the
        // fragment has no context, and flat keeps the icon lying on the map so its rotation
        // follows the map.
        home.driverMarker = doWithMap.addMarker(MarkerOptions()
            .position(LatLng(location.latitude, location.longitude))
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    Utilities.resizeMapIcons(
                        home.activity,
                        R.drawable.truck_icon
                    )
                )
            )
            .title(home.context?.getString(R.string.my_location))
            .flat(true))
    }
}
