/*
 * Wraps the T-Fast remote calls and runs each one on the injected dispatcher with withContext.
 * Both load queries send one key list filled and the other empty, plus the PENDING_PAYMENT status.
 * The withdrawal reduces the response to its status code, leaving its meaning to the caller.
 */
package com.evdezo.transactions_api_module.ui.withdraw_t_fast.repository

import com.evdezo.transactions_api_module.ui.withdraw_t_fast.remote_data_source.TfastWithdrawRemoteDataSource
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models.GetLoadsEligibleForWithdrawalRequest
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models.WithdrawTFastLoadsRequest
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models.GetLoadsEligibleForWithdrawalResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

interface TfastWithdrawRepository {
    suspend fun getPartnersLoads(partnerKey: String): Map<String, List<GetLoadsEligibleForWithdrawalResponse>>
    suspend fun getCarrierLoads(carrierKey: String): List<GetLoadsEligibleForWithdrawalResponse>

    /** The withdrawal's HTTP status code. */
    suspend fun withdrawTFastLoads(request: WithdrawTFastLoadsRequest): Int
}

/** Calls the service on the given dispatcher. Eligible loads are those whose payment is pending. */
class TfastWithdrawRepositoryImp(
    private val dataSource: TfastWithdrawRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : TfastWithdrawRepository {
    override suspend fun getPartnersLoads(partnerKey: String) = withContext(dispatcher) {
        // A partner request puts the key in the first list and leaves the carrier list empty; the
        // carrier request does the reverse.
        dataSource.getPartnersLoadsEligibleForWithdrawal(
            GetLoadsEligibleForWithdrawalRequest(listOf(partnerKey), emptyList(), PENDING_PAYMENT)
        )
    }

    override suspend fun getCarrierLoads(carrierKey: String) = withContext(dispatcher) {
        dataSource.getCarriersLoadsEligibleForWithdrawal(
            GetLoadsEligibleForWithdrawalRequest(emptyList(), listOf(carrierKey), PENDING_PAYMENT)
        )
    }

    override suspend fun withdrawTFastLoads(request: WithdrawTFastLoadsRequest) =
        withContext(dispatcher) { dataSource.withdrawTFastLoads(request).code() }

    private companion object {
        /**
         * Sent as the status filter in both load requests.
         */
        const val PENDING_PAYMENT = "pstpndng"
    }
}
