/*
 * Declares the two Retrofit endpoints for confirming a load. One fetches the confirmation reasons
 * as a single list. The other posts a confirmation and reports only completion or failure.
 */
package com.evdezo.transactions_api_module.ui.activities.transaction_details.actions.confirm_load

import com.evdezo.base_module.model.BaseModel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LoadConfirmationAPI {
    @GET("transactions/GetConfirmationReasons")
    fun getConfirmationReasons(): Single<List<BaseModel>>

    @POST("transactions/ConfirmTransaction")
    fun confirmLoad(@Body request: ConfirmLoadRequest): Completable
}
