/*
 * Builds the loads-preferences view model from the flag, helpers and carrier key this factory
 * holds, passing each one through unchanged.
 */
package com.evdezo.addcarrier.loadpreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

class LoadsPreferencesViewModelFactory(
    private val shouldLoadSelectedPreferences: Boolean,
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper,
    private val carrierKey: String?
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds LoadsPreferencesViewModel; because the cast is
     * unchecked, asking for another class fails only where the result is used as that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoadsPreferencesViewModel(shouldLoadSelectedPreferences, preferenceHelper, apiHelper, parseHelper, carrierKey) as T
}
