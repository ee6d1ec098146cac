package com.evdezo.transactions_api_module.ui.withdraw_t_fast.use_cases

import com.evdezo.base_module.model.BaseModelWithList
import com.evdezo.base_module.model.CountryModel
import com.evdezo.identity_module.assigned_partner.AccountDeductionTypeRepository
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.enums.EnumTfastDeductionType
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.presentation.models.WithdrawableTransactionUIModel
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.repository.TfastWithdrawRepository
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models.WithdrawTFastLoadsRequest
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models.TFastDeduction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The account's T-Fast deduction (a percentage of each load, or a fixed fee per load). */
class GetAccountDeductionTypeUseCase(private val repository: AccountDeductionTypeRepository) {
    suspend operator fun invoke(accountKey: String): TFastDeduction =
        mapAccountDeductionTypeResponseToDeductionType(repository.getAccountDeductionType(listOf(accountKey)))
}

/** A partner's drivers' loads that can be withdrawn, each with its fee. */
class GetPartnerLoadsEligibleForTfastWithdrawUseCase(
    private val repository: TfastWithdrawRepository,
    private val cities: List<BaseModelWithList>,
    private val countries: List<CountryModel>
) {
    suspend operator fun invoke(partnerKey: String, deduction: TFastDeduction): List<WithdrawableTransactionUIModel> =
        mapPartnerPaymentsResponseToTfastLoads(repository.getPartnersLoads(partnerKey), cities, countries, deduction)
}

/** A carrier's own loads that can be withdrawn, each with its fee. */
class GetCarrierLoadsEligibleForTfastWithDrawalUseCase(
    private val repository: TfastWithdrawRepository,
    private val cities: List<BaseModelWithList>,
    private val countries: List<CountryModel>
) {
    suspend operator fun invoke(carrierKey: String, deduction: TFastDeduction): List<WithdrawableTransactionUIModel> =
        mapPartnerPaymentsResponseToTfastLoads(mapOf(carrierKey to repository.getCarrierLoads(carrierKey)), cities, countries, deduction)
}

/** Sends the withdrawal of the loads, with the deduction it was priced with; emits the status code. */
class WithdrawTFastLoadsUseCase(private val tFastWithdrawRepository: TfastWithdrawRepository) {
    fun withdrawTFastLoads(
        transactionKeys: List<String>,
        deductionType: EnumTfastDeductionType,
        deductionAmount: Float
    ): Flow<Int> = flow {
        emit(tFastWithdrawRepository.withdrawTFastLoads(
            WithdrawTFastLoadsRequest(transactionKeys.joinToString(","), deductionType.key, deductionAmount)
        ))
    }
}
