/*
 * Gives callers one object per activity and app name that starts every identity request. Each
 * method builds a new controller for that single request and passes the callback or view model
 * straight in, so no controller state outlives its request. The companion caches one instance at a
 * time, and getInstance reuses it only while both the activity and the app name match. The cached
 * instance keeps a strong reference to its activity until clear is called or another activity
 * replaces it.
 */
package com.evdezo.identity_module

import android.app.Activity
import com.evdezo.base_module.model.AddCarrierRequestModel
import com.evdezo.base_module.utilities.enums.EnumAppName
import com.evdezo.identity_module.controllers.add_carrier.AddCarrierController
import com.evdezo.identity_module.controllers.forget_password.ForgetPasswordController
import com.evdezo.identity_module.controllers.forget_password.IForgetPassword
import com.evdezo.identity_module.controllers.generate_otp.GenerateOTPController
import com.evdezo.identity_module.controllers.generate_otp.GenerateOTPViewModel
import com.evdezo.identity_module.controllers.gos_entities.GetGOSEntitiesController
import com.evdezo.identity_module.controllers.login.ILoginModule
import com.evdezo.identity_module.controllers.login.LoginController
import com.evdezo.identity_module.controllers.logout.ILogout
import com.evdezo.identity_module.controllers.logout.LogoutController
import com.evdezo.identity_module.controllers.terms_and_condition.IUpdateTermsAndCondition
import com.evdezo.identity_module.controllers.terms_and_condition.UpdateTermsAndConditionController
import com.evdezo.identity_module.controllers.update_password.IUpdatePassword
import com.evdezo.identity_module.controllers.update_password.UpdatePasswordController
import com.evdezo.identity_module.controllers.validate_otp.ValidateOTPController
import com.evdezo.identity_module.controllers.validate_otp.ValidateOTPViewModel
import com.evdezo.identity_module.controllers.validate_token.IValidateToken
import com.evdezo.identity_module.controllers.validate_token.ValidateTokenController
import com.evdezo.identity_module.model.LoginRequestModel

/**
 * The identity module's entry: each request runs through its own controller, bound to the
 * activity and app name of the instance. Results reach the given callback or view model, on a
 * background thread.
 */
class IdentityModuleController private constructor(private val activity: Activity, private val appName: String) {

    /**
     * The login controller keeps roleKeys and entityKeys and checks them against the roles in the
     * answer; a null entityKeys checks the roles only, whatever their entity.
     */
    fun makeLoginRequest(request: LoginRequestModel, roleKeys: ArrayList<String>, entityKeys: ArrayList<String>?, iLoginModule: ILoginModule) =
        LoginController(activity, appName).makeLoginRequest(request, roleKeys, entityKeys, iLoginModule)

    /**
     * On success the controller clears the stored user before it calls onLogoutSuccess.
     */
    fun makeLogoutRequest(iLogout: ILogout) = LogoutController(activity, appName).makeLogoutRequest(iLogout)

    /**
     * Both the token and the device token are passed on as given, null included.
     */
    fun makeValidateTokenRequest(token: String?, deviceToken: String?, iValidateToken: IValidateToken) =
        ValidateTokenController(activity, appName).makeValidateTokenRequest(token, deviceToken, iValidateToken)

    fun makeForgetPasswordRequest(mobile: String, iForgetPassword: IForgetPassword) =
        ForgetPasswordController(activity, appName).makeForgetPasswordRequest(mobile, iForgetPassword)

    fun makeUpdatePasswordRequest(oldPassword: String, newPassword: String, iUpdatePassword: IUpdatePassword) =
        UpdatePasswordController(activity, appName).makeUpdatePasswordRequest(oldPassword, newPassword, iUpdatePassword)

    fun makeUpdateAgreeTermsRequest(iUpdateTermsAndCondition: IUpdateTermsAndCondition) =
        UpdateTermsAndConditionController(activity, appName).makeUpdateTermsAndConditionRequest(iUpdateTermsAndCondition)

    /**
     * The entities reach the activity's GetGOSEntitiesViewModel.
     */
    fun makeGOSEntitiesRequest() = GetGOSEntitiesController(activity, appName).makeGOSEntitiesRequest()

    /**
     * The view model is assigned on the controller before the request is sent. A null mobile
     * number is sent as an empty string.
     */
    fun generateOTP(mobileNumber: String?, generateOTPViewModel: GenerateOTPViewModel) =
        GenerateOTPController(activity, appName).also { it.generateOTPViewModel = generateOTPViewModel }
            .generateOTPRequest(mobileNumber.orEmpty())

    /**
     * The view model is set first because the controller's lateinit field is read in both
     * onSuccess and onFailure; left unset, either callback would throw
     * UninitializedPropertyAccessException. A null number is sent as an empty string.
     */
    fun validateOTP(mobileNumber: String?, otp: String, validateOTPViewModel: ValidateOTPViewModel) =
        ValidateOTPController(activity, appName).also { it.validateOTPViewModel = validateOTPViewModel }
            .validateOTPRequest(mobileNumber.orEmpty(), otp)

    /**
     * The carrier signs itself up; it reaches the activity's AddCarrierIdentityModuleViewModel.
     */
    fun addCarrier(request: AddCarrierRequestModel, appName: EnumAppName) =
        AddCarrierController(activity, this.appName).addCarrier(null, request, appName)

    /**
     * The partner adds the carrier to its fleet.
     */
    fun addCarrier(partnerKey: String, request: AddCarrierRequestModel, appName: EnumAppName) =
        AddCarrierController(activity, this.appName).addCarrier(partnerKey, request, appName)

    companion object {
        // Only one instance is kept at a time, across all activities.
        private var instance: IdentityModuleController? = null

        /**
         * The same instance serves one activity and app name; another one replaces it.
         */
        @JvmStatic
        fun getInstance(activity: Activity?, appName: String): IdentityModuleController {
            // Reuse needs the very same activity object (===) and an equal app name. For example,
            // an activity recreated after rotation is a new object, so it gets a new instance.
            instance?.takeIf { it.activity === activity && it.appName == appName }?.let { return it }
            // A null activity never matches the cache, because instances are only built with
            // non-null activities, so it always reaches !! here and throws NullPointerException.
            // Otherwise the new instance replaces the cached one.
            return IdentityModuleController(activity!!, appName).also { instance = it }
        }

        /**
         * Drops the instance, and with it the activity it holds.
         */
        @JvmStatic
        fun clear() {
            // After this, the next getInstance call builds a new instance even for the same
            // activity and app name.
            instance = null
        }
    }
}
