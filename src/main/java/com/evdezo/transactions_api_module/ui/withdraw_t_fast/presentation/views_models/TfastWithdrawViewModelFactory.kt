/*
 * Builds the object graph for the T-fast withdrawal screen on each create call: two Retrofit
 * services with separate base URLs feed a withdrawal repository and an account deduction type
 * repository, both running on Dispatchers.IO. Those repositories back three use cases, which are
 * handed to TfastWithdrawViewModel along with the app name. The cities and countries given to the
 * load use cases come from a preference helper that is created once per factory and then reused.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.views_models

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.base.retrofit.RetrofitFactory
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.identity_module.assigned_partner.AccountDeductionTypeRepository
import com.evdezo.identity_module.assigned_partner.AccountDeductionTypeRepositoryImpl
import com.evdezo.identity_module.assigned_partner.DriverInfoRemoteDataSource
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.remote_data_source.TfastWithdrawRemoteDataSource
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.repository.TfastWithdrawRepository
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.repository.TfastWithdrawRepositoryImp
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.GetAccountDeductionTypeUseCase
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.GetCarrierLoadsEligibleForTfastWithDrawalUseCase
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases.GetPartnerLoadsEligibleForTfastWithdrawUseCase
import kotlinx.coroutines.Dispatchers

class TfastWithdrawViewModelFactory(
    private val appName: EnumAppName,
    private val context: Context
) :
    ViewModelProvider.Factory {
    /**
     * Created on first access inside create, then reused by every later create call on this
     * factory instance.
     */
    private val preferenceHelper: BaseModelPreferenceHelper by lazy {
        BaseModelPreferenceHelper(
            context,
            appName
        )
    }

    /**
     * Ignores modelClass and returns a TfastWithdrawViewModel cast to T; each call builds new
     * Retrofit services, repositories and use cases, so only the preference helper is shared
     * between view models from this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val ds = RetrofitFactory.create(
            context, appName,
            "https://financials.logistics.example/api/"
        ).create(TfastWithdrawRemoteDataSource::class.java)

        val driverInfoDs = RetrofitFactory.create(
            context, appName,
            "https://accounts.logistics.example/api/"
        ).create(DriverInfoRemoteDataSource::class.java)

        val repository: TfastWithdrawRepository = TfastWithdrawRepositoryImp(
            ds, Dispatchers.IO
        )
        val accountDeductionTypeRepository : AccountDeductionTypeRepository = AccountDeductionTypeRepositoryImpl(
            driverInfoDs, Dispatchers.IO)
        // Both load use cases share one repository and receive whatever preferenceHelper.cities
        // and countries return during this call.
        val partnersEligibleForTfastUseCase =
            GetPartnerLoadsEligibleForTfastWithdrawUseCase(
                repository,
                preferenceHelper.cities,
                preferenceHelper.countries
            )

        val carriersEligibleForTfastUseCase =
            GetCarrierLoadsEligibleForTfastWithDrawalUseCase(
                repository,
                preferenceHelper.cities,
                preferenceHelper.countries
            )

        val accountDeductionTypeUseCase = GetAccountDeductionTypeUseCase(
            accountDeductionTypeRepository
        )

        return TfastWithdrawViewModel(
            partnersEligibleForTfastUseCase,
            carriersEligibleForTfastUseCase,
            accountDeductionTypeUseCase,
            appName
        ) as T
    }
}
