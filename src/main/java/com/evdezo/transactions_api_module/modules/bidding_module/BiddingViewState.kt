package com.evdezo.transactions_api_module.modules.bidding_module

import androidx.annotation.StringRes

data class BiddingStatus(val isBidHappened: Boolean = false, val isBidSuccess: Boolean = false)

/**
 * The bidding screen: whether a request runs, the currency, the load type's look, the outcome of
 * the last bid, whether the load's own price may be offered and whether the load wants another
 * truck type than the carrier's.
 */
data class BiddingViewState(
    val isLoading: Boolean = false,
    @StringRes val currencyResource: Int = 0,
    val transactionTypeResources: TransactionTypeResources? = null,
    val biddingStatus: BiddingStatus = BiddingStatus(),
    val canShowEvdezoPrice: Boolean = false,
    val isDifferentVehicleType: Boolean = false
)
