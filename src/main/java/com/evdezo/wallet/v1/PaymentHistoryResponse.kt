package com.evdezo.wallet.v1

import com.evdezo.transactions_api_module.model.TransactionModel

/** The payment history's loads in a range and what they add up to. */
data class PaymentHistoryResponse(
    val transactions: List<TransactionModel> = emptyList(),
    val totalCarrierEarnings: String = "0"
)
