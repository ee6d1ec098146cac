/*
 * Sends the entered mobile number, with the stored country's value, to the identity service as
 * form data and turns the answer into LiveData for the screen. The view model is its own
 * ViewAPIHelper, so APIHelper calls back into onSuccess or onFailure with the request code that
 * checkValidateMobileNumber passed in.
 */
package com.evdezo.addcarrier.carrierinfo

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evdezo.apibasemodule.APIHelper
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.base_module.base.BaseViewModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.base_module.utilities.helper.BaseModelPreferenceHelper
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule

/**
 * Checks with the accounts service that a mobile number is free to register: code 109 reaches
 * the success and validation values; a taken number fails with 409 in failResponseErrorCode.
 */
class RegisterBasicInformationViewModel(
    private val preferenceHelper: BaseModelPreferenceHelper,
    private val enumAppName: EnumAppName
) : BaseViewModel(), ViewAPIHelper {

    /**
     * Kept private and mutable, and exposed read-only below. It carries the request code of a
     * successful check, not the response body.
     */
    private val mobileValidation = MutableLiveData<Int>()
    val mobileValidtionSingle: LiveData<Int> get() = mobileValidation

    /**
     * The activity may be null and is handed to APIHelper as it is; every call builds a new
     * APIHelper under the app enum's name.
     */
    fun checkValidateMobileNumber(activity: Activity?, mobileNumber: String) {
        val params = HashMap<String, Any>()
        params["mobileNumber"] = mobileNumber
        params["countryCode"] = preferenceHelper.country.value
        APIHelper(activity, enumAppName.name)
            .postFormData(params, ConstantServiceURLsIdentityModule.VALIDATE_MOBILE_NUMBER, VALIDATE_MOBILE_NUMBER_CODE, this)
    }

    /**
     * The response body is ignored; only the request code is published, and postValue lets this
     * callback run off the main thread.
     */
    override fun onSuccess(response: String, apiCode: Int) {
        setSuccessResponseLiveData(apiCode)
        mobileValidation.postValue(apiCode)
    }

    /**
     * Nothing reaches mobileValidation here, so an observer of it alone never learns of a failed
     * or refused check.
     */
    override fun onFailure(errorCode: Int, apiCode: Int) {
        setFailResponseErrorCode(errorCode)
        setFailResponseLiveData(apiCode)
    }

    private companion object {
        /**
         * Tags this request so the callbacks can tell it apart from others, and is the value
         * mobileValidation receives on success.
         */
        const val VALIDATE_MOBILE_NUMBER_CODE = 109
    }
}
