/*
 * Publishes the key of the job whose bid was recorded; setBidding may run off the main thread,
 * since postValue delivers to observers there.
 */
package com.evdezo.transactions_api_module.controllers.bidding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel

/**
 * The job whose bid the backend recorded.
 */
class BiddingViewModel : BaseViewModel() {
    private val bidding = MutableLiveData<String>()

    fun getBiddingLiveData(): LiveData<String> = bidding

    fun setBidding(jobKey: String) = bidding.postValue(jobKey)
}
