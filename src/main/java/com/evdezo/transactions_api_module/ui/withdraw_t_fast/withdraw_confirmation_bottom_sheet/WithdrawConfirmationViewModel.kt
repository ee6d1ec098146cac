/*
 * Runs a T-Fast loads withdraw for the confirmation bottom sheet and exposes its progress as one
 * state flow. A call to withdrawTFastLoads launches in viewModelScope and sets Loading. It then
 * collects the status codes the use case emits and maps each one to a DataState that observers
 * read from withdrawTFastLoadsDataState. Failures other than cancellation end in ErrorState.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.withdraw_confirmation_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums.EnumTfastDeductionType
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.DataState
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.WithdrawTFastLoadsUseCase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WithdrawConfirmationViewModel constructor(
    private val withdrawTFastLoadsUseCase: WithdrawTFastLoadsUseCase
) : ViewModel() {

    /**
     * Starts at InitialState, so collectors see that value until the first withdraw call; only
     * this class writes to it.
     */
    private val _withdrawTFastLoadsDataState: MutableStateFlow<DataState> =
        MutableStateFlow(DataState.InitialState)
    val withdrawTFastLoadsDataState: StateFlow<DataState> = _withdrawTFastLoadsDataState


    /**
     * Each call launches its own coroutine, so overlapping calls write to the same flow and the
     * last emission decides what the sheet shows.
     */
    fun withdrawTFastLoads(
        transactionKeys: List<String>,
        deductionType: EnumTfastDeductionType,
        deductionAmount: Float,
    ) {
        viewModelScope.launch {
            try {
                // Set before the request starts; a StateFlow does not re-emit a value equal to the
                // one it already holds.
                _withdrawTFastLoadsDataState.emit(DataState.Loading)

                withdrawTFastLoadsUseCase.withdrawTFastLoads(
                    transactionKeys = transactionKeys,
                    deductionType = deductionType,
                    deductionAmount = deductionAmount
                ).collect {
                    // The use case emits the HTTP status code of the withdraw request
                    when (it) {
                        // For example, an emitted 200 becomes LoadedSuccessfully(200), 406 becomes
                        // InsufficientFunds, and 500 goes to the else branch.
                        200 -> {
                            _withdrawTFastLoadsDataState.emit(DataState.LoadedSuccessfully(it))
                        }
                        406 -> {
                            _withdrawTFastLoadsDataState.emit(DataState.InsufficientFunds())
                        }
                        else -> {
                            _withdrawTFastLoadsDataState.emit(
                                DataState.ErrorState(
                                    IllegalStateException()
                                )
                            )
                        }
                    }
                }

            } catch (e: CancellationException) {
                // Rethrown so that clearing the ViewModel cancels the coroutine instead of showing
                // the cancellation as an error.
                throw e
            } catch (e: Exception) {
                // Other exceptions thrown while starting or collecting the request end in the same error
                // state as unexpected status codes.
                _withdrawTFastLoadsDataState.emit(DataState.ErrorState(e))
            }
        }
    }
}
