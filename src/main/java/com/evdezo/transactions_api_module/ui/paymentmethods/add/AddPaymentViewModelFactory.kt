/*
 * A ViewModelProvider factory that hands the same PaymentMethodsRepository to each view model it
 * makes.
 */
package com.evdezo.transactions_api_module.ui.paymentmethods.add

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.transactions_api_module.ui.paymentmethods.PaymentMethodsRepository
import com.evdezo.transactions_api_module.ui.paymentmethods.main.PaymentMethodViewModel

/** Builds the saved-methods list's view model or the new-method types' one, on one repository. */
class AddPaymentViewModelFactory(private val repository: PaymentMethodsRepository) : ViewModelProvider.Factory {
    /**
     * Only PaymentMethodViewModel is matched by class. Any other request gets an
     * AddPaymentMethodViewModel, cast to the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == PaymentMethodViewModel::class.java) PaymentMethodViewModel(repository) as T
        else AddPaymentMethodViewModel(repository) as T
}
