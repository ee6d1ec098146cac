package com.evdezo.transactions_api_module.ui.paymentmethods.remote

import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.EntitiesKeysRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.requests.PaymentMethodRequest
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The payments service's payment methods. Added and edited requests are of several classes (one
 * per type and country), so their body is typed Any: Moshi then writes each by its own adapter.
 */
interface PaymentAPI {
    /** An object keyed by entity key, each holding that entity's methods. */
    @POST("PaymentMethods/GetEntitiesPaymentMethods")
    fun getPaymentMethods(@Body request: EntitiesKeysRequest): Observable<Response<ResponseBody>>

    @POST("PaymentMethods/AddPaymentMethod")
    fun addPaymentMethod(@Body request: Any): Observable<PaymentMethod>

    @POST("PaymentMethods/UpdatePaymentMethod")
    fun updatePaymentMethod(@Body request: Any): Observable<PaymentMethod>

    @POST("PaymentMethods/DeletePaymentMethod")
    fun deletePaymentMethod(@Body request: PaymentMethodRequest): Observable<Boolean>

    @POST("PaymentMethods/SetDefaultPaymentMethod")
    fun setDefaultPaymentMethod(@Body request: PaymentMethodRequest): Observable<Boolean>
}
