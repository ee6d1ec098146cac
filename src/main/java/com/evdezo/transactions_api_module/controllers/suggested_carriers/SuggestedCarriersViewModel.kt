/*
 * Holds the carriers list for a load: setSuggestedCarriers posts it from any thread, and
 * suggestedCarriersList exposes it without the mutable setter.
 */
package com.evdezo.transactions_api_module.controllers.suggested_carriers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.transactions_api_module.model.SuggestedCarrierModel

/**
 * The carriers offered for a load, those the backend suggests marked.
 */
class SuggestedCarriersViewModel : BaseViewModel() {
    /**
     * Starts with no value, so observers are not called until the first post arrives.
     */
    private val suggestedCarriers = MutableLiveData<ArrayList<SuggestedCarrierModel>>()

    val suggestedCarriersList: LiveData<ArrayList<SuggestedCarrierModel>> get() = suggestedCarriers

    fun setSuggestedCarriers(carriers: ArrayList<SuggestedCarrierModel>) = suggestedCarriers.postValue(carriers)
}
