/*
 * Holds the latest one-time password answer and the support-button flag as separate live data.
 * Both setters use postValue, so they may be called off the main thread, and each observer sees
 * only the newest value.
 */
package com.evdezo.identity_module.controllers.generate_otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.identity_module.model.OTPModel

/**
 * The last one-time password sent, and whether the screen offers to call support.
 */
class GenerateOTPViewModel : BaseViewModel() {
    private val otp = MutableLiveData<OTPModel>()
    private val showSupport = MutableLiveData<Boolean>()

    val otpMutableLiveData: LiveData<OTPModel> get() = otp
    val shouldShowSupport: LiveData<Boolean> get() = showSupport

    fun setOTPMutableLiveData(otpModel: OTPModel) = otp.postValue(otpModel)

    fun showSupportButton(show: Boolean) = showSupport.postValue(show)
}
