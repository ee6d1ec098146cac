/*
 * Update strategy for a shipment in progress. Each location update goes to DirectionsTracker,
 * which checks the position against the last stored route. Its verdict decides whether the stored
 * route is reused or a new one is requested. All of this runs on the domain-layer dispatcher.
 */
package com.elvinex.carrier.services.directions

import android.location.Location
import com.elvinex.carrier.services.directions.mapper.DirectionsUiMapper
import com.elvinex.carrier.services.directions.util.DirectionsApiTrafficModerator
import com.elvinex.carrier.services.directions.util.DirectionsTracker
import com.elvinex.carrier.services.directions.util.DirectionsTracker.Companion.DirectionTrackingResult
import com.elvinex.carrier.services.directions.util.DirectionsTracker.Companion.DirectionsResultWrapper
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel
import kotlinx.coroutines.withContext

class OnGoingDirectionsUpdateBehavior(
    private val directionsTracker: DirectionsTracker,
    directionResult: DirectionsResultWrapper?,
    directionsApiTrafficModerator: DirectionsApiTrafficModerator,
    directionsUiMapper: DirectionsUiMapper
) : DirectionsUpdateBehavior(
    directionResult,
    directionsApiTrafficModerator,
    directionsUiMapper
) {

    override suspend fun update(
        transactionModel: TransactionModel,
        enumShipmentStatus: EnumShipmentStatus,
        currentLocation: Location
    ) = withContext(LayerDispatcherProvider.domainLayer) {
        // NewDestination refetches with isShipmentStatusUpdated set to true, and OffTrack
        // refetches with the default false. Both go through getDirections, so a failure in either
        // yields Error instead of throwing.
        when (
            val directionTrackingResult = directionsTracker.track(
                currentLocation,
                directionResult,
                enumShipmentStatus
            )
        ) {
            is DirectionTrackingResult.NewDestination ->
                getDirections(transactionModel, enumShipmentStatus, true)
            is DirectionTrackingResult.OffTrack -> getDirections(
                transactionModel,
                enumShipmentStatus
            )
            is DirectionTrackingResult.OnTrack -> {
                // The tracker's route is stored, so the next track call compares against it. It is
                // then mapped with false as the third argument, without any network request.
                directionResult = directionTrackingResult.directions
                directionsUiMapper.mapDirectionsToUiModel(
                    directionResult,
                    enumShipmentStatus,
                    false
                )
            }
        }
    }
}
