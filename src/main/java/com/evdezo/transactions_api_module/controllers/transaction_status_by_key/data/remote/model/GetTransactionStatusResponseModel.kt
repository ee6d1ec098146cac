/*
 * Moshi model holding a transaction status from the JSON field status. A missing or null value
 * fails decoding.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTransactionStatusResponseModel(
    @Json(name = "status")
    val status: String,
)
