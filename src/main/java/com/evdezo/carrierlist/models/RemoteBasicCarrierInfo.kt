package com.evdezo.carrierlist.models

import com.evdezo.base_module.model.BaseModel
import com.evdezo.base_module.utilities.enums.EnumCountry
import com.squareup.moshi.JsonClass

/**
 * A carrier of the partner's fleet as the accounts service sends it; state is the account state's key.
 */
@JsonClass(generateAdapter = true)
data class RemoteBasicCarrierInfo(
    val area: BaseModel? = null,
    val city: BaseModel? = null,
    val vehiclePlate: String? = null,
    val nationalities: List<String>? = null,
    val spokenLanguages: List<String>? = null,
    val partnerKey: String? = null,
    val mobile: String? = null,
    val vehicleType: BaseModel? = null,
    val drivingLicenseExpiry: String? = null,
    val vehicleLicenseExpiry: String? = null,
    val nationalId: String? = null,
    val hasSmartPhone: Boolean? = null,
    val country: EnumCountry? = null,
    val source: String? = null,
    val key: String? = null,
    val name: String? = null,
    val state: Int? = null
)
