/*
 * Checks a one-time password and turns the answer into an OTPModel that carries only the status
 * and the auth type, posted to the view model the caller set. Failures post the error code and the
 * api code instead.
 */
package com.evdezo.identity_module.controllers.validate_otp

import android.app.Activity
import com.evdezo.apibasemodule.APIParseHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.base_module.model.EnumAuthTypes
import com.evdezo.base_module.model.EnumOTPStatus
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule
import com.evdezo.identity_module.model.OTPModel

class ValidateOTPController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    /**
     * Must be assigned before validateOTPRequest is called, as IdentityModuleController does; both
     * callbacks read it and would throw if it were unset.
     */
    lateinit var validateOTPViewModel: ValidateOTPViewModel

    /**
     * The answer tells whether the code is the one sent (otpStatus) and whether the number has an
     * account to log in to or signs up (authType).
     */
    fun validateOTPRequest(mobileNumber: String, otp: String) {
        val dataMap = hashMapOf<String, Any>("mobileNumber" to mobileNumber, "otp" to otp)
        // Unlike the other controllers here, this one uses getData rather than postFormData. 112
        // is the api code that comes back with the answer.
        apiHelper.getData(dataMap, HashMap(), ConstantServiceURLsIdentityModule.VALIDATE_OTP, 112, this)
    }

    override fun onSuccess(response: String, apiCode: Int) {
        val json = APIParseHelper().parseJsonObject(response)
        validateOTPViewModel.setValidateOTPLiveData(OTPModel().apply {
            // ?. lets a missing field reach the lookup as null instead of throwing here.
            enumOTPStatus = EnumOTPStatus.findByValue(json["otpStatus"]?.asString)
            enumAuthTypes = EnumAuthTypes.findByKey(json["authType"]?.asString)
        })
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        // The error code and the api code are posted separately, as the other view-model
        // controllers do.
        validateOTPViewModel.setFailResponseErrorCode(errorCode)
        validateOTPViewModel.setFailResponseLiveData(apiCode)
    }
}
