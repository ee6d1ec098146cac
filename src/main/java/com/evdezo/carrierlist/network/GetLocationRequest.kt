/*
 * Carries the fields of a location request; Moshi reads and writes each under its @Json name, so
 * filterType travels as trackingStatus.
 */
package com.evdezo.carrierlist.network

import com.squareup.moshi.Json

data class GetLocationRequest(
    @Json(name = "AccountKeys")
    var AccountKeys: List<String>? = null,
    @Json(name = "TransactionKeys")
    var TransactionKeys: List<String>? = null,
    @Json(name = "IncludeInActive")
    var IncludeInActive: Boolean = true,
    @Json(name = "trackingStatus")
    var filterType: Int?=null
)
