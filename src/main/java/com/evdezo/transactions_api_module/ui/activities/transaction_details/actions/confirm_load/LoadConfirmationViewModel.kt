/*
 * Two Rx calls feed two LiveData streams. The reasons request starts once in init and fills
 * confirmationReasons, while each requestLoadConfirmation call starts a confirm request whose
 * outcome lands in uiState. A failure of either call becomes the same Error state on uiState.
 * Every subscription sits in one CompositeDisposable that onCleared empties, and the factory
 * builds the view model from the two use cases.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.model.BaseModel
import com.evdezo.transactions_api_module.utils.AnalyticsEvents
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the confirmation reasons once and confirms a load with the chosen reason.
 */
class LoadConfirmationViewModel(
    getConfirmationReasons: GetConfirmationReasonsUseCase,
    private val confirmLoad: ConfirmLoadUseCase,
) : ViewModel() {
    /**
     * Emptied in onCleared, which disposes pending calls so none of their callbacks posts after
     * the view model is gone.
     */
    private val disposables = CompositeDisposable()

    private val reasons = MutableLiveData<List<BaseModel>>()
    val confirmationReasons: LiveData<List<BaseModel>> get() = reasons

    private val state = MutableLiveData<LoadConfirmationUiState>()
    val uiState: LiveData<LoadConfirmationUiState> get() = state

    init {
        // No scheduler is set here, so the callbacks may run off the main thread, which is why
        // postValue is used instead of setValue.
        disposables.add(getConfirmationReasons().subscribe(
            { reasons.postValue(it) },
            { state.postValue(LoadConfirmationUiState.Error(Exception(it))) }
        ))
    }

    fun requestLoadConfirmation(transactionKey: String, reasonKey: String, note: String?) {
        // Each call adds a new subscription, so tapping twice sends two confirmations.
        disposables.add(confirmLoad(transactionKey, reasonKey, note).subscribe(
            {
                // The analytics event fires only on success, and before Success is posted.
                AnalyticsEvents.trackLoadConfirmedSuccessfully(transactionKey, reasonKey, note)
                state.postValue(LoadConfirmationUiState.Success)
            },
            { state.postValue(LoadConfirmationUiState.Error(Exception(it))) }
        ))
    }

    override fun onCleared() = disposables.clear()
}

class LoadConfirmationViewModelFactory(
    private val getConfirmationReasons: GetConfirmationReasonsUseCase,
    private val confirmLoad: ConfirmLoadUseCase,
) : ViewModelProvider.Factory {
    /**
     * Returns a LoadConfirmationViewModel whatever class is requested, through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoadConfirmationViewModel(getConfirmationReasons, confirmLoad) as T
}
