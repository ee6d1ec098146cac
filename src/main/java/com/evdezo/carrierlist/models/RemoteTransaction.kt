package com.evdezo.carrierlist.models

import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.squareup.moshi.JsonClass

/**
 * A carrier's current trip: its status, the order of the stop it is at and its stops.
 */
@JsonClass(generateAdapter = true)
data class RemoteTransaction(
    val status: EnumShipmentStatus? = null,
    val order: Int? = null,
    val remoteAddresses: List<RemoteAddress>? = null
)
