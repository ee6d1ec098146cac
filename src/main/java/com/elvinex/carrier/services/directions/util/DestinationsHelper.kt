/*
 * Declares how a shipment status and a transaction are turned into the start and end points of a
 * route, returned together as a DestinationsResult.
 */
package com.elvinex.carrier.services.directions.util

import com.google.android.gms.maps.model.LatLng
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

interface DestinationsHelper {

    companion object {
        data class DestinationsResult(
            val startDestination: LatLng,
            val endDestination: LatLng
        )
    }

    fun getDestinations(enumShipmentStatus: EnumShipmentStatus, transactionModel: TransactionModel): DestinationsResult
}
