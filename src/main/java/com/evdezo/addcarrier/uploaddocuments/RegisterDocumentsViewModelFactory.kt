/*
 * Builds the register-documents view model from the flag, helpers and carrier key it holds,
 * passing each one through unchanged.
 */
package com.evdezo.addcarrier.uploaddocuments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper

class RegisterDocumentsViewModelFactory(
    private val shouldLoadSavedDocuments: Boolean,
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper,
    private val carrierKey: String?
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked, so every request gets a RegisterDocumentsViewModel; the unchecked
     * cast fails only where the result is used as another class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RegisterDocumentsViewModel(shouldLoadSavedDocuments, preferenceHelper, apiHelper, parseHelper, carrierKey) as T
}
