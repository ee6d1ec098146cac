/*
 * Base for strategies that turn a shipment and a location into a Directions result. getDirections
 * asks the traffic moderator for a route and stores it in directionResult, which is shared with
 * subclasses, then maps it to the UI model. Any throwable becomes Directions.Error. Subclasses
 * implement update and decide when a fresh request is worth making.
 */
package com.elvinex.carrier.services.directions

import android.location.Location
import com.elvinex.carrier.services.directions.mapper.DirectionsUiMapper
import com.elvinex.carrier.services.directions.util.DirectionsApiTrafficModerator
import com.elvinex.carrier.services.directions.util.DirectionsTracker.Companion.DirectionsResultWrapper
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

abstract class DirectionsUpdateBehavior(
    protected var directionResult: DirectionsResultWrapper?,
    private val directionsApiTrafficModerator: DirectionsApiTrafficModerator,
    protected val directionsUiMapper: DirectionsUiMapper
) {
    /**
     * directionResult is replaced only after the request returns, so a failing request leaves the
     * previous route stored for the next update.
     */
    protected suspend fun getDirections(
        transactionModel: TransactionModel,
        enumShipmentStatus: EnumShipmentStatus,
        isShipmentStatusUpdated: Boolean = false
    ) = try {
        val directions =
            directionsApiTrafficModerator.requestDirections(
                transactionModel,
                enumShipmentStatus,
                isShipmentStatusUpdated
            )
        directionResult = DirectionsResultWrapper(directions)
        directionsUiMapper.mapDirectionsToUiModel(directionResult, enumShipmentStatus)
    } catch (throwable: Throwable) {
        DirectionsUpdateController.Companion.Directions.Error
    }

    abstract suspend fun update(
        transactionModel: TransactionModel,
        enumShipmentStatus: EnumShipmentStatus,
        currentLocation: Location
    ): DirectionsUpdateController.Companion.Directions
}
