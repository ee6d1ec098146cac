package com.evdezo.tcash.ui.loan_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdezo.base_module.utilities.enums.EnumLocale
import com.evdezo.tcash.data.LoansRepository
import com.evdezo.tcash.models.LoanModel
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import java.util.Calendar
import java.util.Date

data class LoanDetailsViewState(
    val enumLocale: EnumLocale,
    val isPreviousPeriodEnabled: Boolean,
    val isNextPeriodEnabled: Boolean,
    val startDate: Date?,
    val endDate: Date?,
    val isLoading: Boolean,
    val isLoanDetailsAvailable: Boolean,
    val loanModel: LoanModel?,
    val currencyResource: Int,
    val accountKey: String,
    val canEnableMoreLoadsButton: Boolean
)

/**
 * A loan month by month: period i runs from the loan's start plus i months to just before the next
 * one. It opens on the period that holds today (the first or last one outside the loan) and loads
 * that period's figures and installments; while they load, the last period's stay shown.
 */
class LoanDetailsViewModel(
    private val repository: LoansRepository,
    private val loanModel: LoanModel
) : ViewModel() {
    private val _viewState = MutableLiveData<LoanDetailsViewState>()
    val viewState: LiveData<LoanDetailsViewState> = _viewState

    private var periodIndex = 0
    private var details: LoanModel? = null

    init {
        while (periodIndex < loanModel.period - 1 && !periodStart(periodIndex + 1).after(Date())) periodIndex++
        loadPeriod()
    }

    /** false steps to the previous period, true to the next one. */
    fun getPeriods(isNext: Boolean) {
        periodIndex = (periodIndex + if (isNext) 1 else -1).coerceIn(0, loanModel.period - 1)
        loadPeriod()
    }

    private fun periodStart(index: Int): Date =
        Calendar.getInstance().apply { time = loanModel.startDate; add(Calendar.MONTH, index) }.time

    private fun loadPeriod() {
        val start = periodStart(periodIndex)
        val end = Date(periodStart(periodIndex + 1).time - 1000)
        post(start, end, true)
        viewModelScope.launch {
            details = try {
                repository.getLoanDetails(loanModel, start, end)
            } catch (e: IOException) {
                null
            } catch (e: HttpException) {
                null
            }
            post(start, end, false)
        }
    }

    private fun post(start: Date, end: Date, isLoading: Boolean) {
        val loan = details
        _viewState.value = LoanDetailsViewState(
            enumLocale = repository.enumLocale,
            isPreviousPeriodEnabled = !isLoading && periodIndex > 0,
            isNextPeriodEnabled = !isLoading && periodIndex < loanModel.period - 1,
            startDate = start,
            endDate = end,
            isLoading = isLoading,
            isLoanDetailsAvailable = loan != null,
            loanModel = loan,
            currencyResource = repository.currencyResource,
            accountKey = repository.accountKey,
            canEnableMoreLoadsButton = loan != null && loan.remainingLoadsInRange > 0
        )
    }
}
