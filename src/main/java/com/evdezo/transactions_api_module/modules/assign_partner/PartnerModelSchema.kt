package com.evdezo.transactions_api_module.modules.assign_partner

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A partner offered for a load: its name, its carriers and how many trucks it has per category.
 */
@JsonClass(generateAdapter = true)
data class PartnerModelSchema(
    val accounts: List<PartnerAccountModelSchema>,
    val entityName: String,
    @Json(name = "carriersVehicleCategoriesCount") val vehicleCategoriesCount: Map<String, Int>?
)

@JsonClass(generateAdapter = true)
data class PartnerAccountModelSchema(val key: String)
