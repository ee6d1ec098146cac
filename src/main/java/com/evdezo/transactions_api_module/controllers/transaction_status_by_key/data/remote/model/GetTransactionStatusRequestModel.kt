/*
 * Moshi model holding one transaction key, read and written under the JSON name transactionKey.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTransactionStatusRequestModel(
    @Json(name = "transactionKey")
    val transactionKey: String
)
