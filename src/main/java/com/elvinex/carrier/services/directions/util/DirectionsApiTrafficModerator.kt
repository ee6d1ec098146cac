/*
 * Declares one suspending request for directions for a transaction at a shipment status, with
 * forceNoSuspend defaulting to false.
 */
package com.elvinex.carrier.services.directions.util

import com.google.maps.model.DirectionsResult
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

interface DirectionsApiTrafficModerator{

    suspend fun requestDirections(transaction: TransactionModel, shipmentStatus: EnumShipmentStatus, forceNoSuspend:Boolean = false): DirectionsResult
}
