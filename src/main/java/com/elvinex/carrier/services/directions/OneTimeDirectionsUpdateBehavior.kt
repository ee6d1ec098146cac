/*
 * Supplies directions on the domain-layer dispatcher: a route the base behavior already holds is
 * mapped for the UI, and only when none is held is the base getDirections called. The
 * currentLocation argument goes unused here.
 */
package com.elvinex.carrier.services.directions

import android.location.Location

import com.elvinex.carrier.services.directions.mapper.DirectionsUiMapper
import com.elvinex.carrier.services.directions.util.DirectionsApiTrafficModerator
import com.elvinex.carrier.services.directions.util.DirectionsTracker
import com.evdezo.base_module.utilities.dispatchers.LayerDispatcherProvider
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

import kotlinx.coroutines.withContext

class OneTimeDirectionsUpdateBehavior(
    directionResult: DirectionsTracker.Companion.DirectionsResultWrapper?,
    directionsApiTrafficModerator: DirectionsApiTrafficModerator,
    directionsUiMapper: DirectionsUiMapper
): DirectionsUpdateBehavior(
    directionResult,
    directionsApiTrafficModerator,
    directionsUiMapper
) {
    override suspend fun update(
        transactionModel: TransactionModel,
        enumShipmentStatus: EnumShipmentStatus,
        currentLocation: Location
    ): DirectionsUpdateController.Companion.Directions {
        return withContext(LayerDispatcherProvider.domainLayer) {
            // Reuse an already known route before requesting a new one
            directionResult?.let {
                // The mapper never returns null, so any held result is returned as its mapping,
                // Error included, and getDirections is skipped. isNewDirections stays at its
                // default of true, so the focus flags are set.
                directionsUiMapper.mapDirectionsToUiModel(it, enumShipmentStatus)
                    ?.let { directions ->
                        return@withContext directions
                    }
            }

            return@withContext getDirections(transactionModel, enumShipmentStatus)
        }
    }
}
