/*
 * Builds the dependency chain for WithdrawConfirmationViewModel by hand. A Retrofit service
 * becomes the remote data source, and the repository wraps that service together with the IO
 * dispatcher. The use case wraps the repository and is passed into the ViewModel. Each time the
 * ViewModelProvider calls create, it builds a fresh chain.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.withdraw_confirmation_bottom_sheet

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.remote_data_source.TfastWithdrawRemoteDataSource
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.repository.TfastWithdrawRepository
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.repository.TfastWithdrawRepositoryImp
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.WithdrawTFastLoadsUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class WithdrawConfirmationViewModelFactory constructor(
    private val appName: EnumAppName,
    private val context: Context
) :
    ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked because the returned type is fixed and is not derived from
     * modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val baseUrl = "https://payments-host.example/api/"

        val dataSource =
            RetrofitFactory.create(context, appName, baseUrl)
                .create(TfastWithdrawRemoteDataSource::class.java)

        // Handed only to the repository; the ViewModel receives no dispatcher.
        val dispatcher: CoroutineDispatcher = Dispatchers.IO

        val tFastWithdrawRepository: TfastWithdrawRepository =
            TfastWithdrawRepositoryImp(dataSource, dispatcher)

        val loadsUseCase = WithdrawTFastLoadsUseCase(
                tFastWithdrawRepository = tFastWithdrawRepository
            )


        return WithdrawConfirmationViewModel(
            loadsUseCase
        ) as T
    }
}
