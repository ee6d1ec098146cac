/*
 * Assembles the transaction-status stack by hand and exposes it in two ways: a local data source,
 * a Retrofit-backed remote data source, and a repository that joins them. The presenter wires this
 * stack once in init and runs single lookups through trials on a background coroutine, handing
 * each result to a callback. The nested Factory builds a separate stack on every create call and
 * passes both use cases to GetTransactionStatusByKeyViewModel.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.presentation

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.enums.EnumShipmentStatus
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusLocalDataSource
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusLocalDataSourceImpl
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.GetTransactionStatusRemoteDataSource
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.GetTransactionStatusRepository
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.GetTransactionStatusRepositoryImpl
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.GetTransactionStatusLocalModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.repository.model.TransactionStatusModel
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain.GetTransactionStatusUseCaseImpl
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain.ObserveGetTransactionStatus
import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.domain.ObserveGetTransactionStatusImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PresenterGetTransactionStatus(
    val appName: EnumAppName,
    val context: Context,
    val enumShipmentStatus: EnumShipmentStatus,
) {

    /**
     * Assigned at the end of init, so it is set once construction finishes and trials can use it;
     * reading it earlier would throw.
     */
    private lateinit var getTransactionStatusUseCase: GetTransactionStatusUseCaseImpl

    /**
     * Scope on the Default dispatcher, so the callback passed to trials runs on a background
     * thread rather than the main thread, and UI work inside it must switch threads.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    init {

        val impl = GetTransactionStatusLocalDataSourceImpl()
        val getTransactionStatusLocalDataSource: GetTransactionStatusLocalDataSource = impl

        // RetrofitFactory builds the client from context and appName; retrofit.create below turns
        // the GetTransactionStatusRemoteDataSource interface into a working network client.
        val retrofit = RetrofitFactory.create(
            context, appName,
            "https://transactions.example/api/"
        )
        val getTransactionStatusRemoteDataSource =
            retrofit.create(GetTransactionStatusRemoteDataSource::class.java)


        // The repository combines the remote and local sources, and the use case below reaches
        // data only through it.
        val getTransactionStatusRepositoryImpl: GetTransactionStatusRepository =
            GetTransactionStatusRepositoryImpl(
                getTransactionStatusRemoteDataSource = getTransactionStatusRemoteDataSource,
                getTransactionStatusLocalDataSource = getTransactionStatusLocalDataSource
            )


        val observeGetTransactionStatus: ObserveGetTransactionStatus =
            ObserveGetTransactionStatusImpl(getTransactionStatusRepositoryImpl)


        getTransactionStatusUseCase = GetTransactionStatusUseCaseImpl(getTransactionStatusRepositoryImpl)

    }


    fun trials(
        model: TransactionStatusModel,
        callback: (GetTransactionStatusLocalModel) -> Unit
    ) {
        // launch returns at once, so trials never blocks its caller; the result arrives later
        // through callback.
        coroutineScope.launch {

            // Any Exception from the use case ends the coroutine without calling callback, so the
            // caller gets no signal on failure; callback runs only with a successful response.
            val response = try {
                getTransactionStatusUseCase(model)
            } catch (e: Exception) {
                return@launch
            }
            callback(response)

        }
    }


    /**
     * Builds the view model on its own stack, separate from any presenter's, with fresh data
     * sources, a new Retrofit client and a new repository on each create call.
     */
    class Factory(
        private val appName: EnumAppName,
        private val context: Context
    ) : ViewModelProvider.Factory {
        internal fun create(): GetTransactionStatusByKeyViewModel {

            val impl = GetTransactionStatusLocalDataSourceImpl()
            val getTransactionStatusLocalDataSource: GetTransactionStatusLocalDataSource = impl

            val retrofit = RetrofitFactory.create(
                context, appName,
                "https://transactions.example/api/"
            )
            val getTransactionStatusRemoteDataSource =
                retrofit.create(GetTransactionStatusRemoteDataSource::class.java)

            val getTransactionStatusRepositoryImpl: GetTransactionStatusRepository =
                GetTransactionStatusRepositoryImpl(
                    getTransactionStatusRemoteDataSource = getTransactionStatusRemoteDataSource,
                    getTransactionStatusLocalDataSource = getTransactionStatusLocalDataSource
                )


            val observeGetTransactionStatus: ObserveGetTransactionStatus =
                ObserveGetTransactionStatusImpl(getTransactionStatusRepositoryImpl)


            val getTransactionStatusUseCase = GetTransactionStatusUseCaseImpl(getTransactionStatusRepositoryImpl)

            // Both the observe use case and the fetch use case are built on the same repository
            // instance.
            return GetTransactionStatusByKeyViewModel(observeGetTransactionStatus,getTransactionStatusUseCase)
        }

        /**
         * Entry point for ViewModelProvider. modelClass is not checked: whatever type is asked
         * for, a GetTransactionStatusByKeyViewModel is built and cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return create() as T
        }

    }


}
