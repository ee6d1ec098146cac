package com.evdezo.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdezo.wallet.enums.EnumPaymentTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

/**
 * The wallet page's payments for a range of dates (at most three months) and, for a partner, the
 * chosen drivers. The range last asked for is kept for a refresh, a new driver filter and the
 * account statement.
 */
class WalletViewModel(private val walletUseCase: WalletUseCase) : ViewModel() {
    private val state = MutableStateFlow(WalletViewState())
    val viewState: StateFlow<WalletViewState> = state

    var fromDate: LocalDate = LocalDate()
        private set
    var toDate: LocalDate = LocalDate()
        private set

    private var transactionsJob: Job? = null

    /** A range over three months is refused with MaximumPeriodRangeExceededWalletException and leaves the range as it was. */
    fun getWalletTransactions(
        fromDate: LocalDate,
        toDate: LocalDate,
        filteredCarriersKeysList: ArrayList<String> = arrayListOf(),
        paymentTime: EnumPaymentTime
    ) {
        val range = try {
            walletUseCase.prepareSelectedRange(fromDate, toDate)
        } catch (e: MaximumPeriodRangeExceededWalletException) {
            state.value = state.value.copy(isLoading = false, isSuccess = false, error = e)
            return
        }
        this.fromDate = range.first
        this.toDate = range.second
        state.value = state.value.copy(isLoading = true, isSuccess = false, selectedDates = range, error = null)
        transactionsJob?.cancel()
        transactionsJob = viewModelScope.launch {
            state.value = try {
                val response = walletUseCase.getWalletTransactions(range, filteredCarriersKeysList, paymentTime)
                val isEmpty = response.results.isEmpty()
                WalletViewState(
                    payLoad = WalletViewState.PayLoad(response.results, response.totalCarrierEarnings),
                    isSuccess = true,
                    isEmptyStateShouldShown = isEmpty && filteredCarriersKeysList.isEmpty(),
                    isEmptyFilterStateShouldShown = isEmpty && filteredCarriersKeysList.isNotEmpty(),
                    selectedDates = range
                )
            } catch (e: Exception) {
                ensureActive()
                state.value.copy(isLoading = false, isSuccess = false, error = e)
            }
        }
    }

    /** The range last asked for, again. */
    fun getWalletTransactionsCache(filteredCarriersKeysList: ArrayList<String>, paymentTime: EnumPaymentTime) =
        getWalletTransactions(fromDate, toDate, filteredCarriersKeysList, paymentTime)

    /**
     * The address of the account statement of the range last asked for and the drivers, with the
     * date that names the saved file. The statement holds the range's payments whatever their time.
     */
    @Suppress("UNUSED_PARAMETER")
    fun downloadAccountStatement(
        filteredCarriersKeysList: ArrayList<String>,
        paymentTime: EnumPaymentTime
    ): Flow<Pair<String?, String>> = flow {
        emit(
            Pair(
                walletUseCase.requestPaymentsFilePath(Pair(fromDate, toDate), filteredCarriersKeysList),
                walletUseCase.getPaymentsFileNameDate()
            )
        )
    }
}
