/*
 * Builds RegisterBasicInformationViewModel from the given preference helper and app enum, ignoring
 * which class the provider requests.
 */
package com.evdezo.addcarrier.common.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.addcarrier.carrierinfo.RegisterBasicInformationViewModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

class RegisterBasicInformationViewModelFactory(
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val enumAppName: EnumAppName
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: a request for any other class gets this model anyway and fails only
     * where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RegisterBasicInformationViewModel(preferenceHelper, enumAppName) as T
}
