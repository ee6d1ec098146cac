package com.evdezo.transactions_api_module.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.transactions_api_module.ui.paymentmethods.StaticPaymentMethod

/**
 * The sign-up steps' shared state, kept by the registering activity: the step screens report
 * here and the activity moves on from what they report.
 */
class RegisterProcessViewModel(val appName: EnumAppName) : ViewModel() {
    private val selectedPaymentMethod = MutableLiveData<Pair<StaticPaymentMethod, String>>()

    /** The payment-method type chosen while signing up, with its shown name. */
    val paymentMethod: LiveData<Pair<StaticPaymentMethod, String>> = selectedPaymentMethod

    fun paymentMethodSelected(method: StaticPaymentMethod, name: String) {
        selectedPaymentMethod.value = method to name
    }
}

class RegisterProcessViewModelFactory(private val appName: EnumAppName) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RegisterProcessViewModel(appName) as T
}
