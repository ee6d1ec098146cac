package com.evdezo.transactions_api_module.controllers.bidding.jobs_bids

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.transactions_api_module.model.BiddingModel

/**
 * Bids on a job: the carriers they name (for a partner) and the keys of the bidders (for a carrier
 * asking whether it bid).
 */
class JobsBidsViewModel : BaseViewModel() {
    private val assignedCarriers = MutableLiveData<ArrayList<BiddingModel>>()
    private val assignedKeys = MutableLiveData<ArrayList<String>>()

    val assignedCarriersArrayList: LiveData<ArrayList<BiddingModel>> get() = assignedCarriers
    val assignedKeysLiveData: LiveData<ArrayList<String>> get() = assignedKeys

    fun setAssignedCarriers(bids: ArrayList<BiddingModel>) = assignedCarriers.postValue(bids)

    fun setAssignedKeys(keys: ArrayList<String>) = assignedKeys.postValue(keys)
}
