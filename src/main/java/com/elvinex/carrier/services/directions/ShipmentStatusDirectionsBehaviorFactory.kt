/*
 * Picks one of two injected direction-update behaviors from the shipment status.
 */
package com.elvinex.carrier.services.directions

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

class ShipmentStatusDirectionsBehaviorFactory(
    private val oneTimeDirectionsUpdateBehavior: DirectionsUpdateBehavior,
    private val onGoingDirectionsUpdateBehavior: DirectionsUpdateBehavior
): DirectionsUpdateBehaviorFactory {
    override fun getBehavior(enumShipmentStatus: EnumShipmentStatus): DirectionsUpdateBehavior {
        return when (enumShipmentStatus) {
            // These three statuses are the ones DirectionsUiMapper marks to focus all
            // destinations; any other status gets the ongoing behavior.
            EnumShipmentStatus.NEW,
            EnumShipmentStatus.ASSIGNED_TO_CARRIER,
            EnumShipmentStatus.ASSIGNED_TO_PARTNER -> oneTimeDirectionsUpdateBehavior
            else -> onGoingDirectionsUpdateBehavior
        }
    }
}
