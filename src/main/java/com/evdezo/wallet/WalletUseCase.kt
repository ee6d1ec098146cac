/*
 * Checks a date range, then passes it with a carrier filter to PaymentHistoryRepository, either to
 * fetch transactions or to get an exported payments file path. It also supplies a timestamp for
 * naming that file. getWalletTransactions and requestPaymentsFilePath take the Pair that
 * prepareSelectedRange builds but do not check it again.
 */
package com.evdezo.wallet

import com.evdezo.base_module.utilities.utilities_helper.UtilitiesDates
import com.evdezo.wallet.enums.EnumPaymentTime
import com.evdezo.wallet.v1.PaymentHistoryRepository

import org.joda.time.LocalDate

class WalletUseCase(private val repository: PaymentHistoryRepository) {

    /**
     * Both dates default to today. With fromDate Jan 10, a toDate of Apr 10 passes and Apr 11
     * throws. A toDate earlier than fromDate passes this check.
     */
    @Throws(MaximumPeriodRangeExceededWalletException::class)
    fun prepareSelectedRange(
        fromDate: LocalDate = LocalDate(),
        toDate: LocalDate = LocalDate()
    ): Pair<LocalDate, LocalDate> {
        if (toDate.isAfter(fromDate.plusMonths(3)))
            throw MaximumPeriodRangeExceededWalletException("max range should be 3 month")

        return Pair(fromDate, toDate)
    }


    suspend fun getWalletTransactions(
        selectedRange: Pair<LocalDate, LocalDate>,
        filteredCarriersKeysList: ArrayList<String> = arrayListOf(),
        paymentTime: EnumPaymentTime,
    ): WalletResponse =
        getTransactionsForRange(
            selectedRange.first,
            selectedRange.second,
            filteredCarriersKeysList,
            paymentTime
        )


    private suspend fun getTransactionsForRange(
        fromDate: LocalDate,
        toDate: LocalDate,
        filteredCarriersKeysList: ArrayList<String>,
        paymentTime: EnumPaymentTime,
    ): WalletResponse {
        return repository.getWalletTransactions(fromDate, toDate, filteredCarriersKeysList, paymentTime)
    }

    /**
     * Unlike getWalletTransactions, this is not a suspend function and takes no payment time.
     */
    fun requestPaymentsFilePath(
        selectedRange: Pair<LocalDate, LocalDate>,
        filteredCarriersKeysList: ArrayList<String> = arrayListOf()
    ): String {
        return repository.requestPaymentsFilePath(
            selectedRange.first,
            selectedRange.second,
            filteredCarriersKeysList
        )
    }

    fun getPaymentsFileNameDate(): String {
        // The file-name date is the current timestamp in the account-statement format from
        // UtilitiesDates, not the selected range.
        return UtilitiesDates.getCurrentTimestampForAccountStatement()
    }
}
