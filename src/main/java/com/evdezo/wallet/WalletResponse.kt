package com.evdezo.wallet

/** The wallet's payments in a range, grouped by payment date, and what they add up to. */
data class WalletResponse(
    val totalCarrierEarnings: String = "0",
    val results: List<WalletTransactionGroup> = emptyList()
)
