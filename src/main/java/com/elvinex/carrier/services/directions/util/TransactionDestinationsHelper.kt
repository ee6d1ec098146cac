/*
 * Chooses a route's start and end points for a transaction based on its shipment status. Before
 * pickup (NEW or assigned), the route runs from the pickup location to the destination location.
 * Otherwise it runs from the device's last known location to the next address, which
 * getNextAddressOrder finds. A local extension turns each Location into a map LatLng.
 */
package com.elvinex.carrier.services.directions.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.elvinex.carrier.utilities.helper.LocationHelper
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.model.TransactionModel

class TransactionDestinationsHelper : DestinationsHelper {

    override fun getDestinations(
        enumShipmentStatus: EnumShipmentStatus,
        transactionModel: TransactionModel
    ): DestinationsHelper.Companion.DestinationsResult {
        return when (enumShipmentStatus) {
            EnumShipmentStatus.NEW,
            EnumShipmentStatus.ASSIGNED_TO_CARRIER,
            EnumShipmentStatus.ASSIGNED_TO_PARTNER -> {
                DestinationsHelper.Companion.DestinationsResult(
                    startDestination = transactionModel.pickupLocation.location.convertLocationToLatLng(),
                    endDestination = transactionModel.destinationLocation.location.convertLocationToLatLng()
                )
            }
            else -> DestinationsHelper.Companion.DestinationsResult(
                startDestination = LocationHelper.getInstance().lastKnownLocation.convertLocationToLatLng(),
                endDestination = transactionModel
                    .getAddressLocationFromOrder(getNextAddressOrder(transactionModel))
                    .location
                    .convertLocationToLatLng()
            )
        }
    }

    /**
     * Gets the next address index from the shift status and the current address index, then maps
     * that index to that address's own order value. For example, index 1 in a three-address list
     * yields addressesList[1].order, while an index of 3 or more is returned unchanged.
     */
    private fun getNextAddressOrder(transactionModel: TransactionModel): Int {
        val orderValue = EnumShipmentStatus.getNextAddressOrder(
            transactionModel.enumShiftStatus,
            transactionModel.getAddressLocationIndex(transactionModel.order)
        )

        return if (orderValue < transactionModel.addressesList.size)
            transactionModel.addressesList[orderValue].order
        else
            orderValue
    }

    private fun Location.convertLocationToLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }
}
