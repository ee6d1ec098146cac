/*
 * Declares a tracker that sorts the user's location against a known route into a new destination,
 * off track or on track. The route is carried as a DirectionsResultWrapper.
 */
package com.elvinex.carrier.services.directions.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.model.DirectionsResult
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

interface DirectionsTracker {

    companion object {

        sealed class DirectionTrackingResult {

            object NewDestination : DirectionTrackingResult()
            object OffTrack : DirectionTrackingResult()
            data class OnTrack(val directions: DirectionsResultWrapper) : DirectionTrackingResult()
        }

        data class DirectionsResultWrapper(
            val originalDirections: DirectionsResult,
            val encodedPath: String = originalDirections.routes.run {
                if (this.isNullOrEmpty()) ""
                else this.first().overviewPolyline.encodedPath
            },
            val decodedPath: List<LatLng> = originalDirections.routes.run {
                if (this.isNullOrEmpty()) emptyList()
                else PolyUtil.decode(this.first().overviewPolyline.encodedPath)
            }
        )
    }

    fun track(
        currentLocation: Location,
        directions: DirectionsResultWrapper?,
        shipmentStatus: EnumShipmentStatus
    ): DirectionTrackingResult
}
