/*
 * Builds named analytics events for the payment-methods screens with eventOf, adding properties
 * that describe the payment method involved.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.analytics

import com.evdezo.analytics.model.Event
import com.evdezo.analytics.model.eventOf
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticModel
import com.evdezo.transactions_api_module.ui.paymentmethods.getStaticMethodFromId
import com.evdezo.transactions_api_module.ui.paymentmethods.main.MainPaymentMethodsViewState
import com.evdezo.transactions_api_module.ui.paymentmethods.remote.response.PaymentMethod

/** The payment-methods screens' analytics events. */
object PaymentMethodsEvents {
    /**
     * The shared properties: the method's type as its class name (null for a key the app does not
     * know), the bank's name looked up by key in banks (null when no bank matches), and whether
     * the method is the default.
     */
    private fun PaymentMethod.params(banks: List<StaticModel>) = arrayOf(
        "Payment Method" to getStaticMethodFromId(paymentMethodKey)?.javaClass?.simpleName,
        "Bank" to banks.firstOrNull { it.key == paymentMethodDataFields.bankKey }?.name,
        "Is Default" to isDefault
    )

    fun viewPaymentMethodsEvent(state: MainPaymentMethodsViewState.Success): Event =
        eventOf("Viewed Payment Methods", "Count" to state.list.size)

    fun clickAddPaymentMethodsEvent(): Event = eventOf("Clicked Add Payment Method")

    fun skipPaymentMethodsEvent(): Event = eventOf("Skipped Payment Methods")

    fun viewSignupPaymentMethodsEvent(): Event = eventOf("Viewed Signup Payment Methods")

    /**
     * The method's properties are spread first, so the registration flag comes after them.
     */
    fun addPaymentEvent(added: PaymentMethod, banks: List<StaticModel>, isRegistration: Boolean): Event =
        eventOf("Added Payment Method", *added.params(banks), "Registration" to isRegistration)

    /**
     * The properties describe the method after the update; only the default flag is taken from
     * before it.
     */
    fun updatePaymentEvent(before: PaymentMethod, updated: PaymentMethod, banks: List<StaticModel>): Event =
        eventOf("Updated Payment Method", *updated.params(banks), "Was Default" to before.isDefault)

    /**
     * No banks list is passed, so the Bank property is always null for deletions.
     */
    fun deletePaymentMethodsEvent(deleted: PaymentMethod): Event =
        eventOf("Deleted Payment Method", *deleted.params(emptyList()))
}
