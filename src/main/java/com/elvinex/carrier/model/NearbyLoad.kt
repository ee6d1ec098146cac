/*
 * Wraps a shipment and its distance from a location to drive a map marker. The position comes from
 * the first address, and the label, style code and icon resource come from the selection state,
 * recommended flag and transaction type.
 */
package com.elvinex.carrier.model

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.elvinex.carrier.R
import com.evdezo.base_module.model.LocationModel
import com.evdezo.base_module.utilities.enums.EnumTransactionType
import com.evdezo.transactions_api_module.model.TransactionModel
import kotlin.math.ceil

data class NearbyLoad(val shipment: TransactionModel, private val distanceFromLocationInMeters: Float) {
    /**
     * Mutable and declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelected = false
    /**
     * Rounded up to whole km: 1500 m gives 1.5, so 2, and 1 m gives 1.
     */
    val distanceInKm = ceil(distanceFromLocationInMeters / 1_000).toInt()

    /**
     * The first address serves as the pickup; first() throws if the list is empty.
     */
    private val pickupLocation: LocationModel get() = shipment.addressesList.first()

    val markerPosition: LatLng get() = pickupLocation.locationLatLng
    val markerLocation: Location get() = pickupLocation.location

    val textForMapMarker get() = if (isSelected) distanceInKm.toString() else ""

    // Marker style codes; recommended loads share the cross-border style
    val markerStyle: Int
        get() = when {
            // Checked before the type, so a recommended load of any type gets 5.
            shipment.isRecommended -> 5
            else -> when (shipment.enumTransactionType) {
                EnumTransactionType.Domestic -> 7
                EnumTransactionType.Export -> 4
                EnumTransactionType.Import -> 3
                EnumTransactionType.CrossBorder -> 5
            }
        }

    val markerLoadIcon: Int
        get() = when (shipment.enumTransactionType) {
            EnumTransactionType.Domestic -> R.string.fa_vehicle_type
            EnumTransactionType.Export -> R.string.fa_ports_ship
            EnumTransactionType.Import -> R.string.fa_ports_import
            EnumTransactionType.CrossBorder -> R.string.fa_cross_borders
        }
}
