/*
 * Holds a deduction type and value, which its Moshi-generated adapter decodes and encodes.
 */
package com.evdezo.identity_module.assigned_partner

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDeductionTypeResponse(
    val fastWithdrawalDeductionType: String,
    val fastWithdrawalDeductionValue: Float
)
