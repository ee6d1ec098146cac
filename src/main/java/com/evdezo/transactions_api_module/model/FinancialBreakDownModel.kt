/*
 * Breakdown events plus deposit, remaining and total amounts; only deposits default to a non-null
 * value, zero.
 */
package com.evdezo.transactions_api_module.model

class FinancialBreakDownModel(
    var eventsList: ArrayList<FinancialBreakDownEventModel>? = null,
    var transactionDeposits: Long = 0,
    var transactionRemainingPrice: Long? = null,
    var transactionTotalPrice: Long? = null
)
