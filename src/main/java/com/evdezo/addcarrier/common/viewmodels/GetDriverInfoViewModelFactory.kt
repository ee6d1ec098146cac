/*
 * Builds GetDriverInfoViewModel from the preference, API and parse helpers it was given, whatever
 * class the provider asks for.
 */
package com.evdezo.addcarrier.common.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

class GetDriverInfoViewModelFactory(
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked; asking this factory for another class still yields this model,
     * and the mismatch shows only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GetDriverInfoViewModel(preferenceHelper, apiHelper, parseHelper) as T
}
