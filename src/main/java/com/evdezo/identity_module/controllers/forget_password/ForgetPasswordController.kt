/*
 * Posts the mobile number to the forget-password endpoint and reports the outcome to the callback
 * stored before sending; the answer body is never read.
 */
package com.evdezo.identity_module.controllers.forget_password

import android.app.Activity
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule

class ForgetPasswordController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    /**
     * Set by makeForgetPasswordRequest, which must run before either callback reads it.
     */
    private lateinit var iForgetPassword: IForgetPassword

    /**
     * The server sends the account's password to the mobile number by SMS.
     */
    fun makeForgetPasswordRequest(mobile: String, iForgetPassword: IForgetPassword) {
        this.iForgetPassword = iForgetPassword
        // 104 is the api code that comes back with the answer; neither callback uses it.
        apiHelper.postFormData(hashMapOf<String, Any>("mobile" to mobile), ConstantServiceURLsIdentityModule.ACCOUNTS_FORGET_PASSWORD, 104, this as ViewAPIHelper)
    }

    override fun onSuccess(response: String?, apiCode: Int) {
        iForgetPassword.forgetPasswordSuccess()
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        iForgetPassword.forgetPasswordFailed(errorCode)
    }
}
