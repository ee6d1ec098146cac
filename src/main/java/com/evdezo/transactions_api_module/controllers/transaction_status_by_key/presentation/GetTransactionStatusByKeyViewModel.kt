/*
 * Loads a transaction's status by key and exposes it to the UI as LiveData states.
 * getTransactionStatus cancels any earlier request and starts a parent job with two parts. A child
 * coroutine collects the repository-backed status flow, emitting Loading and then Success with a
 * mapped UI model. Alongside it, the use case is invoked with the request model. The Factory
 * builds the whole chain: local data source, Retrofit remote source, repository, then both use
 * cases.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusLocalDataSource
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusLocalDataSourceImpl
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusRemoteDataSource
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.GetTransactionStatusRepository
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.GetTransactionStatusRepositoryImpl
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain.GetTransactionStatusUseCase
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain.GetTransactionStatusUseCaseImpl
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain.ObserveGetTransactionStatus
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain.ObserveGetTransactionStatusImpl
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation.model.GetStatusUIModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation.model.GetStatusUIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class GetTransactionStatusByKeyViewModel(
    private val observeGetTransactionStatus: ObserveGetTransactionStatus,
    private val getTransactionStatusUseCase: GetTransactionStatusUseCase
) : ViewModel() {

    @Volatile
    private var currentStatus: GetTransactionStatusLocalModel? = null

    /**
     * Handle to the current request, kept so the next call can cancel it; cancelling this parent
     * also cancels the nested collector.
     */
    private var statusJob: Job? = null

    /**
     * Only updateUIState writes this; observers see the read-only uiState.
     */
    private val _uiState = MutableLiveData<GetStatusUIState>()
    val uiState: LiveData<GetStatusUIState>
        get() = _uiState

    /**
     * LiveData's value setter must run on the main thread, so the assignment is switched to
     * Dispatchers.Main whatever dispatcher the caller is on.
     */
    private suspend fun updateUIState(newUiState: GetStatusUIState) {
        withContext(Dispatchers.Main) {
            _uiState.value = newUiState
        }
    }


    fun getTransactionStatus(model: TransactionStatusModel){
        // Without this, a collector from an earlier call could keep writing uiState alongside the
        // new one.
        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            // Collection runs in its own child coroutine so that a flow which never completes does
            // not block the use-case call below.
            launch {
                observeGetTransactionStatus()
                    .onStart {
                        updateUIState(GetStatusUIState.Loading)
                    }.onEach {
                    currentStatus = it
                }.filterNotNull().map {
                        mapToUiModel(response = it)
                }.collectLatest {
                    updateUIState(GetStatusUIState.Success(configs = it))
                }
            }
            updateUIState(GetStatusUIState.Loading)
            // Any return value is ignored; the UI learns the result only through the flow
            // collected above.
            getTransactionStatusUseCase(transactionStatusModel = model)
        }
    }

    /**
     * Only the shipment and basic transaction enums are copied into the UI model.
     */
    private fun mapToUiModel(response: GetTransactionStatusLocalModel): GetStatusUIModel =
        GetStatusUIModel(
            enumShipmentStatus = response.enumShipmentStatus,
            enumBasicTransactionStatus = response.enumBasicTransactionStatus
        )

    class Factory(private val appName: EnumAppName, private val context: Context) : ViewModelProvider.Factory {

        // Each call builds a new Retrofit client, repository and use-case pair, so separate
        // ViewModels share none of them.
        fun create(): GetTransactionStatusByKeyViewModel {
            //initiate local Data
            val getTransactionStatusLocalDataSource: GetTransactionStatusLocalDataSource =
                GetTransactionStatusLocalDataSourceImpl()

            val retrofit = RetrofitFactory.create(
                context = context,
                appName = appName,
                baseUrl = "https://transactions.shipping-api.example/api/"
            )

            //initiate network data
            val getTransactionStatusRemoteDataSource: GetTransactionStatusRemoteDataSource =
                retrofit.create(GetTransactionStatusRemoteDataSource::class.java)

            //initiate repo impl
            val repository: GetTransactionStatusRepository =
                GetTransactionStatusRepositoryImpl(
                    getTransactionStatusRemoteDataSource = getTransactionStatusRemoteDataSource,
                    getTransactionStatusLocalDataSource = getTransactionStatusLocalDataSource
                )

            //initiate use cases
            val observeGetTransactionStatus: ObserveGetTransactionStatus =
                ObserveGetTransactionStatusImpl(
                    repository = repository
                )

            val getTransactionStatusUseCase: GetTransactionStatusUseCase =
               GetTransactionStatusUseCaseImpl(repository)

            return GetTransactionStatusByKeyViewModel(
                observeGetTransactionStatus = observeGetTransactionStatus,
                getTransactionStatusUseCase = getTransactionStatusUseCase
            )
        }

        // Always returns a GetTransactionStatusByKeyViewModel whatever modelClass asks for, so
        // requesting any other class fails with a ClassCastException where the result is used.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return create() as T
        }
    }
}
