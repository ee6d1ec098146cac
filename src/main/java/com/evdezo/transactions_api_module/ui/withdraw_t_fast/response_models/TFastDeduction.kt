/*
 * Holds one deduction as a typed kind plus a float amount, read and written by
 * TFastDeductionJsonAdapter.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models

import com.squareup.moshi.JsonClass
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums.EnumTfastDeductionType

@JsonClass(generateAdapter = true)
data class TFastDeduction(
  val deductionType: EnumTfastDeductionType,
  val deductionValue: Float,
)
