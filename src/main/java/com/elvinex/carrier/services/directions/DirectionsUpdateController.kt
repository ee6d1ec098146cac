/*
 * Contract for components that turn each location update for a shipment into a route result,
 * published through a StateFlow that always holds the latest value.
 */
package com.elvinex.carrier.services.directions

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel
import kotlinx.coroutines.flow.StateFlow

interface DirectionsUpdateController {
    val directionsFlow: StateFlow<Directions>

    suspend fun onLocationUpdate(
        transactionModel: TransactionModel,
        enumShipmentStatus: EnumShipmentStatus,
        currentLocation: Location
    )

    companion object {
        // A route is either Error or Update, which holds the points plus flags saying whether to
        // focus on all destinations or only the next one.
        sealed class Directions {
            object Error : Directions()
            data class Update(
                val directions: List<LatLng>,
                val focusAllDestinations: Boolean = false,
                val focusNextDestination: Boolean = false
            ) : Directions()
        }
    }
}
