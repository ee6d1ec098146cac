/*
 * Retrofit interface with one suspending GET call. It sends the key as the transactionKey query
 * parameter and converts the response body into GetTransactionStatusResponseModel.
 */
package com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote

import com.evdezo.transactions_api_module.controllers.transaction_status_by_key.data.remote.model.GetTransactionStatusResponseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface GetTransactionStatusRemoteDataSource {
    @GET("transactions/GetTransactionStatusByKey")
    suspend fun getTransactionStatusByKey(
        @Query("transactionKey") transactionKey: String
    ): GetTransactionStatusResponseModel
}
