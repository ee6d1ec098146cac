/*
 * Chooses the DirectionsUpdateBehavior that handles a given shipment status.
 */
package com.elvinex.carrier.services.directions

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

interface DirectionsUpdateBehaviorFactory {
    fun getBehavior(enumShipmentStatus: EnumShipmentStatus): DirectionsUpdateBehavior
}
