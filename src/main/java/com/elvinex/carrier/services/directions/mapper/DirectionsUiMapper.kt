/*
 * Maps a directions result to a UI model: an Update with the decoded path and two focus flags, or
 * Error when the result is null or lacks routes or a decoded path.
 */
package com.elvinex.carrier.services.directions.mapper

import com.elvinex.carrier.services.directions.DirectionsUpdateController
import com.elvinex.carrier.services.directions.util.DirectionsTracker
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus

object DirectionsUiMapper {
    fun mapDirectionsToUiModel(
        directionsResult: DirectionsTracker.Companion.DirectionsResultWrapper?,
        enumShipmentStatus: EnumShipmentStatus?,
        isNewDirections: Boolean = true
    ): DirectionsUpdateController.Companion.Directions {
        // validDirections has already checked directionsResult for null, so its !! holds. In each
        // flag, validShipmentStatus runs before the !! on the status, and && stops at the first
        // false.
        return when (validDirections(directionsResult)) {
            // For example, ASSIGNED_TO_CARRIER with isNewDirections true gives Update(path, true,
            // false), and any other non-null status gives (path, false, true). A null status or
            // isNewDirections false clears both flags.
            true -> DirectionsUpdateController.Companion.Directions.Update(
                directionsResult!!.decodedPath,
                isNewDirections &&
                    validShipmentStatus(enumShipmentStatus) &&
                    shouldFocusAllDestinations(enumShipmentStatus!!),
                isNewDirections &&
                    validShipmentStatus(enumShipmentStatus) &&
                    shouldFocusNextDestination(enumShipmentStatus!!)
            )
            false -> DirectionsUpdateController.Companion.Directions.Error
        }
    }

    private fun validDirections(directionsResult: DirectionsTracker.Companion.DirectionsResultWrapper?): Boolean {
        return directionsResult != null
            && !directionsResult.originalDirections.routes.isNullOrEmpty()
            && !directionsResult.decodedPath.isNullOrEmpty()
    }

    private fun shouldFocusAllDestinations(enumShipmentStatus: EnumShipmentStatus): Boolean {
        return when (enumShipmentStatus) {
            EnumShipmentStatus.NEW -> true
            EnumShipmentStatus.ASSIGNED_TO_CARRIER -> true
            EnumShipmentStatus.ASSIGNED_TO_PARTNER -> true
            else -> false
        }
    }

    /**
     * This is the exact complement of shouldFocusAllDestinations, so for a known status exactly
     * one flag is set.
     */
    private fun shouldFocusNextDestination(enumShipmentStatus: EnumShipmentStatus) =
        when (enumShipmentStatus) {
            EnumShipmentStatus.NEW -> false
            EnumShipmentStatus.ASSIGNED_TO_CARRIER -> false
            EnumShipmentStatus.ASSIGNED_TO_PARTNER -> false
            else -> true
        }

    private fun validShipmentStatus(enumShipmentStatus: EnumShipmentStatus?): Boolean {
        return enumShipmentStatus != null
    }
}
