package com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models

import com.squareup.moshi.JsonClass

/** One end of a load: its address text and the keys of its city, area and country. */
@JsonClass(generateAdapter = true)
data class Address(val address: String?, val city: String?, val area: String?, val country: String?)

/** A driver's (or the carrier's own) delivered loads in one payment cycle. */
@JsonClass(generateAdapter = true)
data class GetLoadsEligibleForWithdrawalResponse(val driverName: String, val items: List<WithdrawableTransaction>)

/** A delivered load whose payment can be taken early; type is its load-type key. */
data class WithdrawableTransaction(
    val transactionId: String,
    val transactionKey: String,
    val type: String?,
    val total: Float,
    val paydayDate: String?,
    val from: Address?,
    val to: Address?,
    val isWithdrawn: Boolean = false
)
