/*
 * Creates a RegisterProcessViewModel bound to the given app for any requested class, so the
 * registered carrier is written to that app's preferences.
 */
package com.evdezo.transactions_api_module.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.base_module.utilities.enums.EnumAppName

class RegisterProcessViewModelFactory(private val appName: EnumAppName) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RegisterProcessViewModel(appName) as T
}
