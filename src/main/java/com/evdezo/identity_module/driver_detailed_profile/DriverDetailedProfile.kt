package com.evdezo.identity_module.driver_detailed_profile

/**
 * A driver as its detailed profile shows it: who it is, its state, its truck and its partner.
 */
data class DriverDetailedProfile(
    val key: String,
    val name: String,
    val mobileNumber: String?,
    val state: Int?,
    val vehiclePlate: String?,
    val partnerKey: String?,
    val partnerName: String?,
)
