package com.evdezo.carrierlist.models

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import java.io.Serializable

/** One stop of a trip, in trip order. */
data class Address(val order: Int, val location: Location) : Serializable

/**
 * A carrier's current trip; order is the order of the stop the trip has reached.
 */
data class Transaction(
    val status: EnumShipmentStatus = EnumShipmentStatus.NEW,
    val order: Int = 0,
    val addresses: List<Address> = emptyList()
) : Serializable {
    /** The list index of the stop with this order, -1 when none has it. */
    fun getAddressLocationIndex(order: Int): Int = addresses.indexOfFirst { it.order == order }

    /** The stop with this order; past the last stop, the last one. */
    fun getAddressLocationFromOrder(order: Int): Address =
        addresses.firstOrNull { it.order == order } ?: addresses.last()
}
