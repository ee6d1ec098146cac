/*
 * Supplies ViewModelProvider with a way to build the truck documents view model: create passes the
 * api helper, parse helper and truck key held here to the TruckDocumentsViewModel constructor.
 */
package com.evdezo.trucks.required_documents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper

class TruckDocumentsViewModelFactory(
    private val apiHelper: APIHelper,
    private val parseHelper: BaseModelParseHelper,
    private val truckKey: String
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, so a TruckDocumentsViewModel comes back for any class asked
     * for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TruckDocumentsViewModel(apiHelper, parseHelper, truckKey) as T
}
