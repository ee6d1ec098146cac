/*
 * Sends one add-carrier request, either as a self sign-up or as a partner adding a carrier to its
 * fleet, and hands the parsed account to the view model shared through the activity. addCarrier
 * records which case it is in signUp. onSuccess, which runs later through the API helper, reads
 * that flag to decide whether to store the account as the signed-in user. A second addCarrier call
 * before the first answer arrives overwrites the flag.
 */
package com.evdezo.identity_module.controllers.add_carrier

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule
import com.evdezo.identity_module.controllers.login.LoginParseHelper
import com.evdezo.identity_module.helpers.IdentityModulePreferenceHelper

/**
 * The new carrier reaches the activity's AddCarrierIdentityModuleViewModel; one that signed itself
 * up is signed in.
 */
class AddCarrierController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    /**
     * The view model is taken from the activity's ViewModelProvider, so a screen that asks the
     * same activity for this class gets this same instance. The cast throws ClassCastException
     * unless the activity is a FragmentActivity.
     */
    private val addCarrierIdentityModuleViewModel =
        ViewModelProviders.of(activity as FragmentActivity).get(AddCarrierIdentityModuleViewModel::class.java)

    /**
     * Without a partner key the carrier signs itself up, with its one-time password; with one, the
     * partner adds the carrier to its fleet.
     */
    private var signUp = false

    /**
     * The enum appName is sent in the form; it is separate from the controller's string appName,
     * which is used for preferences.
     */
    fun addCarrier(partnerKey: String?, request: AddCarrierRequestModel, appName: EnumAppName) {
        signUp = partnerKey == null
        // Missing optional parts (city, area, vehicle type, carrier type) go into the map as null
        // values, and partnerKey is null for a sign-up.
        val dataMap = hashMapOf<String, Any?>(
            "name" to request.name, "mobileNumber" to request.mobile, "password" to request.password,
            "otp" to request.otp, "city" to request.cityModel?.key, "area" to request.areaModel?.key,
            "vehicleType" to request.vehicleModel?.key, "carrierType" to request.carrierType?.name,
            "defaultVehicleKey" to request.defaultVehicleKey, "partnerKey" to partnerKey, "appName" to appName.name
        )
        val url = if (partnerKey == null) ConstantServiceURLsIdentityModule.ACCOUNTS_CARRIER_SIGN_UP
        else ConstantServiceURLsIdentityModule.ACCOUNTS_ADD_CARRIER_V2
        // 131 is the api code that comes back with the answer; on failure it is posted to the view
        // model.
        apiHelper.postFormData(dataMap, url, 131, this as ViewAPIHelper)
    }

    override fun onSuccess(response: String, apiCode: Int) {
        val parseHelper = LoginParseHelper()
        // The answer is read with the login parser, so a missing accountKey or roles array throws
        // here.
        val user = parseHelper.parseLogin(parseHelper.parseJsonObject(response))
        // A carrier added by a partner leaves the partner's stored user in place.
        if (signUp) IdentityModulePreferenceHelper(activity, appName).putUser(user)
        addCarrierIdentityModuleViewModel.setCarrier(user)
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        // Both the error code and the api code are posted, so observers can tell what failed and
        // which request it was.
        addCarrierIdentityModuleViewModel.setFailResponseErrorCode(errorCode)
        addCarrierIdentityModuleViewModel.setFailResponseLiveData(apiCode)
    }
}
