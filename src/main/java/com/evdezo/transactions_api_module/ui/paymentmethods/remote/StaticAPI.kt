/*
 * Declares two GET calls with no arguments, each emitting the whole StaticModel list through an
 * RxJava Observable.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.remote

import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import io.reactivex.Observable
import retrofit2.http.GET

/** The static service's bank names and payment-method types. */
interface StaticAPI {
    @GET("statics/GetBanks")
    fun getBanks(): Observable<List<StaticModel>>

    @GET("statics/GetPaymentMethods")
    fun getPaymentMethods(): Observable<List<StaticModel>>
}
