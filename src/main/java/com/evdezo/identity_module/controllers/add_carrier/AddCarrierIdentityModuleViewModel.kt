/*
 * Holds the last added carrier for observers. setCarrier posts both the user and its account key
 * with postValue, so it may be called off the main thread, and observers are notified on the main
 * thread.
 */
package com.evdezo.identity_module.controllers.add_carrier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.identity_module.model.User

/**
 * The carrier just added, as a user and as its account key.
 */
class AddCarrierIdentityModuleViewModel : BaseViewModel() {
    private val carrier = MutableLiveData<User>()
    private val carrierKey = MutableLiveData<String>()

    val carrierMutableLiveData: LiveData<User> get() = carrier
    val carrierKeyMutableLiveData: LiveData<String> get() = carrierKey

    fun setCarrier(user: User) {
        carrier.postValue(user)
        carrierKey.postValue(user.accountKey)
    }
}
