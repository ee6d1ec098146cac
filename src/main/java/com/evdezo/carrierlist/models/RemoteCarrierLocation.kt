package com.evdezo.carrierlist.models

import com.evdezo.carrierlist.utilities.enums.GPSProvider
import com.evdezo.transactions_api_module.enums.EnumCarrierStatus
import com.squareup.moshi.JsonClass

/**
 * A carrier's last known position as the tracking service sends it; key is the carrier's account
 * key and createdOn the time the position was taken.
 */
@JsonClass(generateAdapter = true)
data class RemoteCarrierLocation(
    val status: EnumCarrierStatus? = null,
    val key: String? = null,
    val transactionKey: String? = null,
    val provider: GPSProvider? = null,
    val bearing: Float? = null,
    val speed: Float? = null,
    val createdOn: String? = null,
    val remoteLocation: RemoteLocation? = null
)

@JsonClass(generateAdapter = true)
data class RemoteLocation(val lat: Double? = null, val long: Double? = null)

/** One stop of a carrier's current trip. */
data class RemoteAddress(val order: Int? = null, val location: RemoteLocation? = null)
