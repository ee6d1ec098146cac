/*
 * Carries the transaction keys string, deduction type and deduction amount as the JSON body of a
 * T-fast withdrawal.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawTFastLoadsRequest(
    val transactionKeys: String,
    val deductionType: String,
    val deductionAmount: Float,
)
