/*
 * Request body for confirming a load; Moshi writes each property under its capitalized field name,
 * description may be null, and confirm defaults to true.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load

import com.squareup.moshi.Json

data class ConfirmLoadRequest(
    @Json(name = "TransactionKey")
    val transactionKey: String,
    @Json(name = "Reason")
    val reason: String,
    @Json(name = "Description")
    val description: String?,
    @Json(name = "Confirm")
    val confirm: Boolean = true
)
