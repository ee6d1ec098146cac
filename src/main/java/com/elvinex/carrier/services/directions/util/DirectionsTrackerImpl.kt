/*
 * Decides whether the user is still following a route. A changed shipment status or a missing
 * route asks for a new destination; otherwise the location is matched against the decoded path. On
 * a match, the returned wrapper keeps the original directions, but both paths are cut down to the
 * part still ahead.
 */
package com.elvinex.carrier.services.directions.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.elvinex.carrier.services.directions.util.DirectionsTracker.Companion.DirectionTrackingResult
import com.elvinex.carrier.services.directions.util.DirectionsTracker.Companion.DirectionsResultWrapper
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

class DirectionsTrackerImpl (
    private val minAccuracyThreshold: Double,
    private val transactionStatusStateHolder: TransactionStatusStateHolder
) : DirectionsTracker {

    override fun track(currentLocation: Location, directions: DirectionsResultWrapper?, shipmentStatus: EnumShipmentStatus): DirectionTrackingResult {

        return if (transactionStatusStateHolder.isShipmentStatusUpdated(shipmentStatus) || directions == null) DirectionTrackingResult.NewDestination
        else {
            val (onTrack, path) = isUserLocationOnPath(currentLocation, directions.decodedPath)
            if (onTrack) DirectionTrackingResult.OnTrack(
                directions.copy(
                    encodedPath = PolyUtil.encode(path),
                    decodedPath = path
                )
            )
            else DirectionTrackingResult.OffTrack
        }
    }

    /**
     * The match tolerance is the location's reported accuracy, never less than
     * minAccuracyThreshold. For example, with a threshold of 20, an accuracy of 5 gives 20 and an
     * accuracy of 35 gives 35.
     */
    private fun getAccuracy(currentLocation: Location) : Double{
        return currentLocation.accuracy.toDouble().run {
            when{
                this > minAccuracyThreshold -> currentLocation.accuracy.toDouble()
                else -> minAccuracyThreshold
            }
        }
    }

    private fun isUserLocationOnPath(
        currentLocation: android.location.Location,
        path: List<LatLng>
    ): Pair<Boolean, List<LatLng>> {
        // Returns the index of the path segment lying within tolerance meters of the user, or -1
        // when none does.
        val pos = PolyUtil.locationIndexOnEdgeOrPath(
            LatLng(currentLocation.latitude, currentLocation.longitude),
            path,
            false,
            false,
            getAccuracy(currentLocation)
        )
        // Remaining path from the user's current segment to the end
        return if (pos == -1 || pos > path.size - 2) Pair(false, emptyList())
        else Pair(true, path.subList(pos, path.lastIndex + 1))
    }
}
