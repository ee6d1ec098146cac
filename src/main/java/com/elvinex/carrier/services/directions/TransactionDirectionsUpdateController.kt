/*
 * Turns location updates into directions: the factory picks a behavior by shipment status, that
 * behavior computes directions, and the latest result is held in a StateFlow.
 */
package com.elvinex.carrier.services.directions

import android.location.Location

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TransactionDirectionsUpdateController(
    private val directionUpdateBehaviorFactory: DirectionsUpdateBehaviorFactory
) : DirectionsUpdateController {

    /**
     * Starts as an empty Update, so collectors see an empty route before any location update.
     */
    private val _directionsFlow: MutableStateFlow<DirectionsUpdateController.Companion.Directions> =
        MutableStateFlow(DirectionsUpdateController.Companion.Directions.Update(emptyList()))

    override val directionsFlow: StateFlow<DirectionsUpdateController.Companion.Directions> = _directionsFlow

    override suspend fun onLocationUpdate(
        transactionModel: TransactionModel,
        enumShipmentStatus: EnumShipmentStatus,
        currentLocation: Location
    ) {
        if (enumShipmentStatus == null || transactionModel == null) return

        // The behavior is chosen per call, so a status change switches behavior on the next
        // update.
        val behavior = directionUpdateBehaviorFactory.getBehavior(enumShipmentStatus)
        val directions = behavior.update(transactionModel, enumShipmentStatus, currentLocation)
        _directionsFlow.emit(directions)
    }
}
