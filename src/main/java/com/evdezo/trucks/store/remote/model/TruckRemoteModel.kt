package com.evdezo.trucks.store.remote.model

/**
 * A truck as the server sends and takes it: the vehicle type and the accessories by key, the
 * licence expiry date as "yyyy-MM-dd".
 */
data class TruckRemoteModel(
    val key: String,
    val truckInfo: String,
    val plate: String,
    val licenseExpiryDate: String?,
    val accessories: List<String>,
    val sequenceNumber: String?,
    val isVerifiedByGov: Boolean?,
    val modelYear: Int?,
) {
    /** The vehicle type's key. */
    val type: String get() = truckInfo
}
