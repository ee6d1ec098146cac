package com.evdezo.carrierlist.apis

import com.evdezo.carrierlist.models.RemoteTransaction
import retrofit2.http.GET
import retrofit2.http.Query

/** The transactions service's call for a carrier's current trip. */
interface TransactionApi {
    @GET("transactions/GetTransactionStopsByKey")
    suspend fun getTransaction(@Query("transactionKey") transactionKey: String): RemoteTransaction
}
