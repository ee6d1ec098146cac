/*
 * Posts the old and new passwords and reports only success, or the error code, to the callback set
 * before sending. The answer body is not read, and the stored user is left as it is.
 */
package com.evdezo.identity_module.controllers.update_password

import android.app.Activity
import com.evdezo.apibasemodule.ViewAPIHelper
import com.evdezo.apibasemodule.base.BaseController
import com.evdezo.identity_module.constants.ConstantServiceURLsIdentityModule

class UpdatePasswordController(activity: Activity, appName: String) : BaseController(activity, appName), ViewAPIHelper {
    private lateinit var iUpdatePassword: IUpdatePassword

    /**
     * Changes the signed-in account's password, given its current one.
     */
    fun makeUpdatePasswordRequest(oldPassword: String, newPassword: String, iUpdatePassword: IUpdatePassword) {
        this.iUpdatePassword = iUpdatePassword
        val dataMap = hashMapOf<String, Any>("oldPassword" to oldPassword, "newPassword" to newPassword)
        // 105 is the api code that comes back with the answer; neither callback reads it.
        apiHelper.postFormData(dataMap, ConstantServiceURLsIdentityModule.ACCOUNTS_UPDATE_PASSWORD, 105, this as ViewAPIHelper)
    }

    override fun onSuccess(response: String?, apiCode: Int) {
        iUpdatePassword.onUpdatePasswordSuccess()
    }

    override fun onFailure(errorCode: Int, apiCode: Int) {
        iUpdatePassword.onUpdatePasswordFailed(errorCode)
    }
}
