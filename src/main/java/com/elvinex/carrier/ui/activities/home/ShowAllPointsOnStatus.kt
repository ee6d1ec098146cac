/*
 * Frames every point on the map through the fragment's animateCameraToShowAllPoints, but only
 * while the shipment is new or assigned to a carrier or partner; other statuses do nothing.
 */
package com.elvinex.carrier.ui.activities.home

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

internal class ShowAllPointsOnStatus(private val home: FragmentHome) : Function0<Unit> {
    override fun invoke() {
        when (home.enumShipmentStatus) {
            EnumShipmentStatus.NEW, EnumShipmentStatus.ASSIGNED_TO_CARRIER, EnumShipmentStatus.ASSIGNED_TO_PARTNER -> {
                home.animateCameraToShowAllPoints()
            }
            else -> {}
        }
    }
}
