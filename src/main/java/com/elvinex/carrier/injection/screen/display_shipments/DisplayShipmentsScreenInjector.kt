/*
 * Supplies the screen behavior chosen for the current persona.
 */
package com.elvinex.carrier.injection.screen.display_shipments

interface DisplayShipmentsScreenInjector {
    fun provideBehavior(): DisplayShipmentsScreenBehavior
}
