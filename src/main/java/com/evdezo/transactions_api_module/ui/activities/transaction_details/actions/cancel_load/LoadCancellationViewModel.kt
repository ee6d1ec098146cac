/*
 * Drives the cancel-load dialog. On creation it fetches the reasons once, if a reasons use case
 * was given. Each cancel request runs the cancel use case in viewModelScope and posts success or
 * error to uiState. Either use case may be null, which turns off the matching part without an
 * error.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.cancel_load

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evdezo.base_module.model.BaseModel
import com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.LoadActionDialogType
import com.evdezo.transactions_api_module.utils.AnalyticsEvents
import kotlinx.coroutines.launch

/**
 * Loads the persona's cancellation reasons once, and cancels a load or a load request.
 */
class LoadCancellationViewModel(
    private val getCancellationReasons: GetShipmentCancellationReasonsUseCase?,
    private val cancelLoad: CancelLoadUseCase?,
) : ViewModel() {
    private val reasons = MutableLiveData<List<BaseModel>?>()
    val cancellationReasons: LiveData<List<BaseModel>?> get() = reasons

    private val state = MutableLiveData<LoadCancellationUiState>()
    val uiState: LiveData<LoadCancellationUiState> get() = state

    init {
        getCancellationReasons?.let { useCase ->
            viewModelScope.launch {
                try {
                    // A failed fetch leaves cancellationReasons unset and reports through uiState
                    // instead, so the screen sees it as a cancellation error.
                    reasons.value = useCase()
                } catch (e: Exception) {
                    state.value = LoadCancellationUiState.LoadCancellationError(e)
                }
            }
        }
    }

    fun requestLoadCancellation(
        transactionKey: String,
        reasonKey: String,
        note: String?,
        dialogType: LoadActionDialogType,
    ) = cancel(transactionKey, reasonKey, note) {
        AnalyticsEvents.trackLoadCancelledSuccessfully(transactionKey, reasonKey, note, dialogType)
    }

    /**
     * Request cancellations send no reason or note and record no analytics event.
     */
    fun requestCancelLoadRequests(transactionKey: String) = cancel(transactionKey, null, null) {}

    private fun cancel(transactionKey: String, reasonKey: String?, note: String?, onDone: () -> Unit) {
        // With no cancel use case, the call does nothing and posts no state.
        val useCase = cancelLoad ?: return
        viewModelScope.launch {
            // onDone runs only after the service accepts the request, so no analytics event is
            // sent for a failed cancellation. An exception thrown by onDone itself also becomes an
            // error state.
            state.value = try {
                useCase(transactionKey, reasonKey, note)
                onDone()
                LoadCancellationUiState.LoadCancellationSuccess
            } catch (e: Exception) {
                LoadCancellationUiState.LoadCancellationError(e)
            }
        }
    }
}

class LoadCancellationViewModelFactory(
    private val getCancellationReasons: GetShipmentCancellationReasonsUseCase?,
    private val cancelLoad: CancelLoadUseCase?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoadCancellationViewModel(getCancellationReasons, cancelLoad) as T
}
