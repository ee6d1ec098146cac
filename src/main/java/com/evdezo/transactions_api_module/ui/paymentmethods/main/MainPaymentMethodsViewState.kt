/*
 * Models the screen states for payment methods: loading, methods loaded together with the bank
 * list, or a failure that holds an optional error.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.main

import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod

sealed class MainPaymentMethodsViewState {
    object LOADING : MainPaymentMethodsViewState()
    data class Success(val list: List<PaymentMethod>, val bankList: List<StaticModel>) :
        MainPaymentMethodsViewState()

    data class Failure(val error: Throwable?) : MainPaymentMethodsViewState()

}
