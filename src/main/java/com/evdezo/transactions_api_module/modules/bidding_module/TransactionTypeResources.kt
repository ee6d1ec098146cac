package com.evdezo.transactions_api_module.modules.bidding_module

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * How a load type shows: its icon, its name and its colour.
 */
data class TransactionTypeResources(
    @StringRes val faTransactionTypeResource: Int,
    @StringRes val transactionTypeTextResource: Int,
    @ColorRes val transactionColorResource: Int
)
