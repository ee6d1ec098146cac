package com.evdezo.transactions_api_module.ui.withdraw_t_fast.remote_data_source

import com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models.GetLoadsEligibleForWithdrawalRequest
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.request_models.WithdrawTFastLoadsRequest
import com.evdezo.transactions_api_module.ui.withdraw_t_fast.response_models.GetLoadsEligibleForWithdrawalResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** T-Fast on the financials service (eligible loads) and the payments service (the withdrawal). */
interface TfastWithdrawRemoteDataSource {
    /** Per partner key, its drivers' loads by payment cycle. */
    @POST("AccountPayments/GetPartnersLoadsEligibleForWithdrawal")
    suspend fun getPartnersLoadsEligibleForWithdrawal(
        @Body request: GetLoadsEligibleForWithdrawalRequest
    ): Map<String, List<GetLoadsEligibleForWithdrawalResponse>>

    @POST("AccountPayments/GetCarriersLoadsEligibleForWithdrawal")
    suspend fun getCarriersLoadsEligibleForWithdrawal(
        @Body request: GetLoadsEligibleForWithdrawalRequest
    ): List<GetLoadsEligibleForWithdrawalResponse>

    /** Answers 200 when paid out, 406 when the funds don't cover it. */
    @POST("TFast/WithdrawLoads")
    suspend fun withdrawTFastLoads(@Body request: WithdrawTFastLoadsRequest): Response<ResponseBody>
}
