package com.evdezo.wallet

import org.joda.time.LocalDate

/**
 * What the wallet page shows: the payment groups and their total, whether they are loading or
 * have arrived, which empty state applies (none at all, or none for the chosen drivers), the
 * range asked for and the last error.
 */
data class WalletViewState(
    val payLoad: PayLoad = PayLoad(),
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isEmptyStateShouldShown: Boolean = false,
    val isEmptyFilterStateShouldShown: Boolean = false,
    val selectedDates: Pair<LocalDate, LocalDate>? = null,
    val error: Throwable? = null
) {
    data class PayLoad(
        val shipments: List<WalletTransactionGroup> = emptyList(),
        val totalEarnings: String = "0"
    )
}
