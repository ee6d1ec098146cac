/*
 * Remembers the last shipment status so that callers can react only to changes.
 */
package com.elvinex.carrier.services.directions.util

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

class TransactionStatusStateHolder(
    private var currentShipmentStatus: EnumShipmentStatus? = null
) {

    /**
     * Returns true and stores the status only when it differs from the stored one; when the holder
     * starts from null, the first call returns true.
     */
    fun isShipmentStatusUpdated(newShipmentStatus: EnumShipmentStatus): Boolean {
        return if (currentShipmentStatus == newShipmentStatus) {
            return false
        } else {
            currentShipmentStatus = newShipmentStatus
            return true
        }
    }

}
