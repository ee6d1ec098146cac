/*
 * Handles a new device location on the host activity: it may feed the nearby-loads view model,
 * creates or moves the driver marker, turns it to the bearing, then animates the camera and
 * notifies the directions controller.
 */
package com.elvinex.carrier.ui.activities.home

import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.evdezo.scoring.utils.constants.SingletonCurrentTier

internal class LocationReceivedAction(private val location: Location?,
                                      private val home: FragmentHome
) : Function1<AppCompatActivity, Unit> {
    override fun invoke(doWithActivity: AppCompatActivity) {
        // A null location is ignored entirely, so no marker, camera or directions update happens.
        if (location == null) return
        // Nearby loads receive the location only when the current tier is not the no-tier value
        // and the stored country is Egypt or Pakistan.
        if (!home.injector().isNoTier(SingletonCurrentTier.enumTiers)
            && (home.preferenceHelper.country == EnumCountry.Egypt
                    || home.preferenceHelper.country == EnumCountry.Pakistan)) {
            home.nearbyLoadsViewModel.setLocation(location, home.preferenceHelper.user)
        }

        // With no marker yet it is created through doWithMap; if that does not place it at once,
        // the rotation lines below find null and skip.
        if(home.driverMarker == null) {
            home.doWithMap(DriverMarkerPlacer(home, location))
        } else {
            home.driverMarker?.also {
                it.position = LatLng(location.latitude, location.longitude)
            }
        }

        home.driverMarker?.rotation = 0f
        home.driverMarker?.rotation = location.bearing

        // The camera moves and the directions controller is notified on every non-null location,
        // whether the marker was created or moved.
        home.animateCamera(location)
        home.notifyDirectionsController(home.transactionModel, home.enumShipmentStatus, location)
    }
}
