/*
 * Declares the contract that hands the shipment details screen its persona-specific behavior
 * object.
 */
package com.elvinex.carrier.injection.screen.shipment_details

import com.elvinex.carrier.injection.screen.shipment_details.behavior.ShipmentDetailsScreenBehavior

interface ShipmentDetailsScreenInjector {

    fun provideBehavior(): ShipmentDetailsScreenBehavior
}
