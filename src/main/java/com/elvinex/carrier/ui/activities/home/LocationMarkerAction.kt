/*
 * Places a default-style pin for one saved address on the map and records it in the fragment's
 * locationsMarkers list.
 */
package com.elvinex.carrier.ui.activities.home

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumAddressType
import kotlin.jvm.internal.Ref

/**
 * The hue is read from the shared FloatRef when invoke runs, not when the action is built, so a
 * change to it before the map runs the action changes the pin colour.
 */
internal class LocationMarkerAction(private val locationModel: LocationModel,
                                    private val markerColor: Ref.FloatRef,
                                    private val home: FragmentHome) : Function1<GoogleMap, Unit> {

    override fun invoke(doWithMap: GoogleMap) {
        // The pin's title is the string resource named by the address type of the location.
        val chargesMarker = doWithMap.addMarker(
            MarkerOptions().position(
                locationModel.getLocationLatLng()
            )
                .icon(
                    BitmapDescriptorFactory.defaultMarker(
                        markerColor.element
                    )
                ).title(
                    home.getString(
                        EnumAddressType.getAddressTypeNameResource(
                            locationModel.enumAddressType
                        )
                    )
                )
        ) ?: return
        // A null marker returns early, so the list holds only markers that exist on the map.
        home.locationsMarkers.add(chargesMarker)
    }
}
