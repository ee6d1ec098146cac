/*
 * Sends a mobile number to the OTP endpoint and reports the result through generateOTPViewModel. A
 * success carries the parsed OTP; a failure sets the error code and then the request code. The
 * view model must be assigned before any reply arrives, since both callbacks read it.
 */
package com.evdezo.identity_module.controllers.generate_otp

import android.app.Activity
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController

class GenerateOTPController(activity: Activity, appName: String) : BaseController(
        activity, appName), ViewAPIHelper {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var generateOTPViewModel: GenerateOTPViewModel

    fun generateOTPRequest(mobileNumber: String) {
        val dataMap = HashMap<String, Any>()
        dataMap["mobileNumber"] = mobileNumber
        // The second map is empty, and code 111 comes back in both callbacks to identify this
        // request.
        apiHelper.getData(
                dataMap, HashMap(),
                "https://accounts.example/api/accounts/GenerateOtp",
                111, this)
    }

    override fun onSuccess(response: String, apiCode: Int) {
        when (apiCode) {
            111 -> {
                // A new parse helper is made for each reply; it turns the body into an object and
                // then reads the OTP from it.
                val generateOTPParseHelper = GenerateOTPParseHelper()
                generateOTPViewModel.setOTPMutableLiveData(
                        generateOTPParseHelper.parseGeneratedOTP(
                                generateOTPParseHelper.parseJsonObject(response)))
            }
        }
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        when (apiCode) {
            111 -> {
                generateOTPViewModel.setFailResponseErrorCode(errorCode)
                generateOTPViewModel.setFailResponseLiveData(apiCode)
            }
        }
    }
}
