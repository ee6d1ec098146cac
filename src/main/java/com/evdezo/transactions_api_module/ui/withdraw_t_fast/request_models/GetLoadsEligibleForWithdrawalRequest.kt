/*
 * Holds the body of the request for loads eligible for withdrawal; the partner and carrier lists
 * travel under the JSON names Partners and Carriers.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLoadsEligibleForWithdrawalRequest(
    @Json(name = "Partners") val partnersList : List<String?>,
    @Json(name = "Carriers") val carriersList : List<String?>,
    val paymentStatus : String,
    val isRental : Boolean = false,
    val includeZeroPriced : Boolean = false,
    val carrierPaymentStatus : String = "crpstb2cmxh3z"
)
