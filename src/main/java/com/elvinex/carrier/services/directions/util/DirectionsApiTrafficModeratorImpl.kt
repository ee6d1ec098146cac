/*
 * Requests directions in three steps: it resolves start and end points through the destinations
 * helper, optionally waits on the suspender, and then asks the directions provider for the route
 * between those points. When no suspender is given, the request goes straight to the provider with
 * no delay.
 */
package com.elvinex.carrier.services.directions.util

import com.google.maps.model.DirectionsResult
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

class DirectionsApiTrafficModeratorImpl(
    private val directionsProvider: DirectionsProvider,
    private val transactionDestinationsHelper: DestinationsHelper,
    private val suspender: ISuspender? = null
) : DirectionsApiTrafficModerator {

    override suspend fun requestDirections(
        transaction: TransactionModel,
        shipmentStatus: EnumShipmentStatus,
        forceNoSuspend: Boolean
    ): DirectionsResult {
        val destinations = transactionDestinationsHelper.getDestinations(shipmentStatus, transaction)
        // Optionally delay the request to moderate traffic to the directions API
        suspender?.suspend(forceNoSuspend)
        return directionsProvider.getDirections(destinations.startDestination, destinations.endDestination)
    }

}
