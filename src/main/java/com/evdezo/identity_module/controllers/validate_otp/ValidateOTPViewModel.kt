/*
 * Keeps the latest checked OTPModel in LiveData; setValidateOTPLiveData posts it and observers
 * read it through the read-only validateOTPLiveData.
 */
package com.evdezo.identity_module.controllers.validate_otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.identity_module.model.OTPModel

/**
 * The result of the last one-time password checked.
 */
class ValidateOTPViewModel : BaseViewModel() {
    private val validateOTP = MutableLiveData<OTPModel>()

    val validateOTPLiveData: LiveData<OTPModel> get() = validateOTP

    /**
     * postValue may be called from any thread; values posted before the main thread dispatches
     * them collapse into the latest one.
     */
    fun setValidateOTPLiveData(otpModel: OTPModel) = validateOTP.postValue(otpModel)
}
