/*
 * Drives a T-Fast withdrawal screen through two StateFlows: one holds the load request's
 * DataState, and the other holds the selected loads. getLoads runs in viewModelScope and sets
 * tFastDeduction before asking for loads, because both load use cases take it. updateSelectedLoads
 * replaces the whole selection from the list the screen passes.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.DataState
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models.TFastDeduction
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.GetAccountDeductionTypeUseCase
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.GetCarrierLoadsEligibleForTfastWithDrawalUseCase
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.GetPartnerLoadsEligibleForTfastWithdrawUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the account's deduction, then the loads it can withdraw (a partner's drivers' loads in the
 * partner app, the carrier's own otherwise), and keeps which of them are selected.
 */
class TfastWithdrawViewModel(
    private val partnersEligibleForTfastUseCase: GetPartnerLoadsEligibleForTfastWithdrawUseCase,
    private val carriersEligibleForTfastUseCase: GetCarrierLoadsEligibleForTfastWithDrawalUseCase,
    private val accountDeductionTypeUseCase: GetAccountDeductionTypeUseCase,
    private val appName: EnumAppName
) : ViewModel() {
    private val loadsState = MutableStateFlow<DataState>(DataState.InitialState)
    val tFastLoadsDataState: StateFlow<DataState> = loadsState

    private val selectionState = MutableStateFlow<List<WithdrawableTransactionUIModel>>(emptyList())
    val tFastLoadsSelectionState: StateFlow<List<WithdrawableTransactionUIModel>> = selectionState

    /**
     * Holds the count from the last successful load; an error leaves the previous count in place.
     */
    var totalNumberOfLoads = 0
        private set

    /**
     * Set only inside getLoads; reading it before the first deduction arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tFastDeduction: TFastDeduction
        private set

    fun getLoads(accountKey: String) {
        viewModelScope.launch {
            loadsState.value = DataState.Loading
            try {
                tFastDeduction = accountDeductionTypeUseCase(accountKey)
                // The partner app asks for partner loads, and every other app asks for carrier
                // loads.
                val loads = if (appName == EnumAppName.Partner) partnersEligibleForTfastUseCase(accountKey, tFastDeduction)
                else carriersEligibleForTfastUseCase(accountKey, tFastDeduction)
                totalNumberOfLoads = loads.size
                // Cleared before the loads are published, so the selection starts empty for the
                // new list.
                selectionState.value = emptyList()
                loadsState.value = DataState.LoadedSuccessfully(loads)
            } catch (e: Exception) {
                // Any Exception, including a failed deduction lookup, becomes ErrorState; the
                // selection and the count stay as they were.
                loadsState.value = DataState.ErrorState(e)
            }
        }
    }

    /** The selected ones of the shown loads. */
    fun updateSelectedLoads(items: List<WithdrawableTransactionUIModel>) {
        // For example, three loads with only the second selected give a one-item list.
        selectionState.value = items.filter { it.isSelected }
    }
}
